/*
 * Implements nine callback interfaces in one class, and most methods switch on the type code given
 * to the constructor, so each instance acts in just one role and falls to a method's default
 * branch for codes it does not list. The largest branches turn key objects and parameter objects
 * into protobuf messages tagged with a type URL and an output prefix, or turn a key into a usable
 * primitive object. Smaller branches call a lifecycle method on a target, supply a component
 * holder or a Handler on a new background thread, wrap JSON, or delegate platform queries. The
 * static UTF-8 check ignores the type code entirely.
 */
package com.mivavan.gboff;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

import org.json.JSONObject;

/**
 * One class serving several callback roles; {@link #type} selects which behaviour each method runs.
 */
public final class DispatchingHandler implements ResultSource, KeySerializer, ObjectConsumer, ParametersSerializer,
        JsonRecordFactory, ValueExtractor, InstanceSupplier, KeyPrimitiveFactory, PlatformQuery {
    /**
     * Never changes after construction; every switch reads it, so a code missing from a method's
     * switch takes that method's default branch, which for get is an IllegalStateException.
     */
    public final int type;

    public DispatchingHandler(int type) {
        this.type = type;
    }

    /** Checks whether {@code bytes[index, limit)} is well-formed UTF-8. */
    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        // Skip the leading ASCII run.
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        // Java bytes are signed, so ASCII reads as 0..127 and every continuation byte 0x80..0xBF
        // reads as -128..-65; an empty or all-ASCII range is valid here without further work.
        if (index >= limit) {
            return true;
        }
        // Each pass consumes one whole code point, and the first check that fails returns false at
        // once, so index never has to be rolled back.
        while (index < limit) {
            int next = index + 1;
            int lead = bytes[index];
            if (lead >= 0) {
                index = next;
            } else {
                // Leads from -32 up (0xE0..0xFF) start three- or four-byte sequences; lower
                // negative leads go to the two-byte path below, which is also where stray
                // continuation bytes end up.
                if (lead >= -32) {
                    // -16 and up covers 0xF0..0xFF; leads above 0xF4 are refused by the range test
                    // on the second byte.
                    if (lead >= -16) {
                        // Four-byte sequence.
                        if (next >= limit - 2) {
                            // At most two bytes follow the lead, so the tail from next to limit is
                            // left to Utf8Tails.checkTail, and only a result of 0 counts as valid.
                            return Utf8Tails.checkTail(bytes, next, limit) == 0;
                        }
                        int third = index + 2;
                        int second = bytes[next];
                        // The lead's low four bits shifted to the top plus second+112 must fall in
                        // 0..2^30-1: 0xF0 with 0x90 gives 0 and passes, 0xF0 with 0x8F gives -1
                        // and is refused as overlong, 0xF4 with 0x90 gives 2^30 and is refused as
                        // above U+10FFFF, and leads from 0xF5 up overflow the same way.
                        if (second <= -65 && (((lead << 28) + (second + 112)) >> 30) == 0) {
                            int fourth = index + 3;
                            if (bytes[third] <= -65) {
                                // index moves past the full sequence before the fourth byte is
                                // tested; if that byte is not a continuation the loop does not
                                // continue and falls to return false.
                                index += 4;
                                if (bytes[fourth] <= -65) {
                                    continue;
                                }
                            }
                        }
                    } else if (next >= limit - 1) {
                        // Three-byte sequence running into the limit.
                        return Utf8Tails.checkTail(bytes, next, limit) == 0;
                    } else {
                        // Three-byte sequence; rejects overlong forms and surrogates.
                        int third = index + 2;
                        byte second = bytes[next];
                        // Lead 0xE0 (-32) needs a second byte of at least 0xA0 (-96) so overlong
                        // forms fail, and lead 0xED (-19) needs one below 0xA0 so the surrogates
                        // U+D800..U+DFFF fail.
                        if (second <= -65 && ((lead != -32 || second >= -96) && (lead != -19 || second < -96))) {
                            index += 3;
                            if (bytes[third] <= -65) {
                                continue;
                            }
                        }
                    }
                    // Reached by any three- or four-byte sequence whose second, third or fourth
                    // byte failed its check.
                    return false;
                }
                // Two-byte sequence.
                if (next >= limit) {
                    // A two-byte lead that is the last byte of the range is truncated and fails
                    // here directly, without checkTail.
                    return false;
                }
                // -62 is 0xC2, so the overlong leads 0xC0 and 0xC1 and stray continuation bytes
                // (-128..-65) all fail this test.
                if (lead >= -62) {
                    index += 2;
                    if (bytes[next] <= -65) {
                        continue;
                    }
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public Outcome getOutcome() {
        // Gives null for every type code.
        return null;
    }

    @Override
    public SerializedKey serializeKey(CryptoKey key) throws GeneralSecurityException {
        // Type 21 takes remote KMS keys, 23 KMS envelope keys, 26 AES-CTR-HMAC keys and any other
        // code AES-EAX keys; each cast throws ClassCastException for a key of another class.
        switch (this.type) {
            case 21: {
                KmsRemoteKey kmsKey = (KmsRemoteKey) key;
                ProtoBuilder keyBuilder = KmsRemoteKeyMessage.newBuilder();
                ProtoBuilder formatBuilder = KmsRemoteFormatMessage.newBuilder();
                String keyUri = kmsKey.params.keyUri;
                // Setters write to builder.instance, and in this class every setter call is
                // preceded by ensureMutable on its builder; nested messages are built innermost
                // first and then set on their parent.
                formatBuilder.ensureMutable();
                KmsRemoteFormatMessage.setKeyUri((KmsRemoteFormatMessage) formatBuilder.instance, keyUri);
                KmsRemoteFormatMessage format = (KmsRemoteFormatMessage) formatBuilder.build();
                keyBuilder.ensureMutable();
                KmsRemoteKeyMessage.setParams((KmsRemoteKeyMessage) keyBuilder.instance, format);
                // Only the key URI is stored in the message; the variant becomes the output prefix
                // and idRequirement travels beside it in the SerializedKey.
                return SerializedKey.create("type.googleapis.com/google.crypto.tink.KmsAeadKey", ((KmsRemoteKeyMessage) keyBuilder.build()).toByteString(), 5, KmsRemoteVariants.toOutputPrefix(kmsKey.params.variant), kmsKey.idRequirement);
            }
            case 23: {
                KmsEnvelopeKey envelopeKey = (KmsEnvelopeKey) key;
                ProtoBuilder keyBuilder = KmsEnvelopeKeyMessage.newBuilder();
                // The same conversion helper builds the format for serializeParameters type 22, so
                // key and parameter serializations of an envelope key carry the same format
                // message.
                KmsEnvelopeFormatMessage format = KmsEnvelopeConversions.toFormat(envelopeKey.params);
                keyBuilder.ensureMutable();
                KmsEnvelopeKeyMessage.setParams((KmsEnvelopeKeyMessage) keyBuilder.instance, format);
                return SerializedKey.create("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", ((KmsEnvelopeKeyMessage) keyBuilder.build()).toByteString(), 5, KmsEnvelopeConversions.toOutputPrefix(envelopeKey.params.variant), envelopeKey.idRequirement);
            }
            case 26: {
                AesCtrHmacSecretKey ctrHmacKey = (AesCtrHmacSecretKey) key;
                ProtoBuilder keyBuilder = AesCtrHmacKeyMessage.newBuilder();
                ProtoBuilder aesKeyBuilder = AesCtrKeyMessage.newBuilder();
                ProtoBuilder aesParamsBuilder = AesCtrParamsMessage.newBuilder();
                // The AES-CTR key message nests a params message holding only the IV size plus the
                // AES key bytes; the HMAC key message is built the same way below, and both are
                // set on the outer key.
                int ivSize = ctrHmacKey.params.ivSize;
                aesParamsBuilder.ensureMutable();
                AesCtrParamsMessage.setIvSize((AesCtrParamsMessage) aesParamsBuilder.instance, ivSize);
                AesCtrParamsMessage aesParams = (AesCtrParamsMessage) aesParamsBuilder.build();
                aesKeyBuilder.ensureMutable();
                AesCtrKeyMessage.setParams((AesCtrKeyMessage) aesKeyBuilder.instance, aesParams);
                byte[] aesKeyValue = ((ByteSeq) ctrHmacKey.aesKeyBytes.bytes).toArray();
                ByteBlock aesKeyBlock = ByteBlocks.copyOf(aesKeyValue, 0, aesKeyValue.length);
                aesKeyBuilder.ensureMutable();
                AesCtrKeyMessage.setKeyValue((AesCtrKeyMessage) aesKeyBuilder.instance, aesKeyBlock);
                AesCtrKeyMessage aesKey = (AesCtrKeyMessage) aesKeyBuilder.build();
                keyBuilder.ensureMutable();
                AesCtrHmacKeyMessage.setAesCtrKey((AesCtrHmacKeyMessage) keyBuilder.instance, aesKey);
                ProtoBuilder hmacKeyBuilder = HmacKeyMessage.newBuilder();
                AesCtrHmacSettings settings = ctrHmacKey.params;
                // HMAC params are derived from the combined settings by the helper that
                // serializeParameters type 25 also uses.
                HmacParamsMessage hmacParams = AesCtrHmacConversions.toHmacParams(settings);
                hmacKeyBuilder.ensureMutable();
                HmacKeyMessage.setParams((HmacKeyMessage) hmacKeyBuilder.instance, hmacParams);
                byte[] hmacKeyValue = ((ByteSeq) ctrHmacKey.hmacKeyBytes.bytes).toArray();
                ByteBlock hmacKeyBlock = ByteBlocks.copyOf(hmacKeyValue, 0, hmacKeyValue.length);
                hmacKeyBuilder.ensureMutable();
                HmacKeyMessage.setKeyValue((HmacKeyMessage) hmacKeyBuilder.instance, hmacKeyBlock);
                HmacKeyMessage hmacKey = (HmacKeyMessage) hmacKeyBuilder.build();
                keyBuilder.ensureMutable();
                AesCtrHmacKeyMessage.setHmacKey((AesCtrHmacKeyMessage) keyBuilder.instance, hmacKey);
                return SerializedKey.create("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", ((AesCtrHmacKeyMessage) keyBuilder.build()).toByteString(), 2, AesCtrHmacConversions.toOutputPrefix(settings.variant), ctrHmacKey.idRequirement);
            }
            default: {
                // Any code other than 21, 23 and 26 lands here, so for those instances the key
                // must be an AesEaxSecretKey.
                AesEaxSecretKey eaxKey = (AesEaxSecretKey) key;
                ProtoBuilder keyBuilder = AesEaxKeyMessage.newBuilder();
                AesEaxSettings settings = eaxKey.params;
                ProtoBuilder paramsBuilder = AesEaxParamsMessage.newBuilder();
                int ivSize = settings.ivSize;
                paramsBuilder.ensureMutable();
                AesEaxParamsMessage.setIvSize((AesEaxParamsMessage) paramsBuilder.instance, ivSize);
                AesEaxParamsMessage eaxParams = (AesEaxParamsMessage) paramsBuilder.build();
                keyBuilder.ensureMutable();
                AesEaxKeyMessage.setParams((AesEaxKeyMessage) keyBuilder.instance, eaxParams);
                byte[] keyValue = ((ByteSeq) eaxKey.keyBytes.bytes).toArray();
                ByteBlock keyBlock = ByteBlocks.copyOf(keyValue, 0, keyValue.length);
                keyBuilder.ensureMutable();
                AesEaxKeyMessage.setKeyValue((AesEaxKeyMessage) keyBuilder.instance, keyBlock);
                return SerializedKey.create("type.googleapis.com/google.crypto.tink.AesEaxKey", ((AesEaxKeyMessage) keyBuilder.build()).toByteString(), 2, AesEaxConversions.toOutputPrefix(eaxKey.params.variant), eaxKey.idRequirement);
            }
        }
    }

    /**
     * Delegates to PlatformInfo whatever the type code.
     */
    public int getPlatformVersion(Context context) {
        return PlatformInfo.getVersion(context);
    }

    @Override
    public void accept(Object target) {
        // Type 4 resets, 5 opens, 6 closes and every other code refreshes the target, which must
        // be of the class its branch casts to.
        switch (this.type) {
            case 4:
                ((Resettable) target).reset();
                return;
            case 5:
                ((Session) target).open();
                return;
            case 6:
                ((Session) target).close();
                return;
            default:
                ((Refreshable) target).refresh();
                return;
        }
    }

    public int getPlatformFlags(Context context, boolean option) {
        return PlatformInfo.getFlags(context, option);
    }

    @Override
    public SerializedParameters serializeParameters(CryptoParameters parameters) throws GeneralSecurityException {
        // Each branch builds a key template from the key's type URL, the serialized format message
        // for that key type and an output prefix taken from the variant; 20 is remote KMS, 22 KMS
        // envelope, 25 AES-CTR-HMAC, 27 AES-EAX and any other code AES-GCM.
        switch (this.type) {
            case 20: {
                KmsRemoteSettings settings = (KmsRemoteSettings) parameters;
                TemplateBuilder template = KeyTemplateMessage.newBuilder();
                template.setTypeUrl("type.googleapis.com/google.crypto.tink.KmsAeadKey");
                ProtoBuilder formatBuilder = KmsRemoteFormatMessage.newBuilder();
                String keyUri = settings.keyUri;
                formatBuilder.ensureMutable();
                KmsRemoteFormatMessage.setKeyUri((KmsRemoteFormatMessage) formatBuilder.instance, keyUri);
                // Unlike serializeKey type 21, the format message itself is the template value,
                // with no outer key message around it.
                template.setValue(((KmsRemoteFormatMessage) formatBuilder.build()).toByteString());
                template.setOutputPrefix(KmsRemoteVariants.toOutputPrefix(settings.variant));
                return SerializedParameters.create((KeyTemplateMessage) template.build());
            }
            case 22: {
                KmsEnvelopeSettings settings = (KmsEnvelopeSettings) parameters;
                TemplateBuilder template = KeyTemplateMessage.newBuilder();
                template.setTypeUrl("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey");
                template.setValue(KmsEnvelopeConversions.toFormat(settings).toByteString());
                template.setOutputPrefix(KmsEnvelopeConversions.toOutputPrefix(settings.variant));
                return SerializedParameters.create((KeyTemplateMessage) template.build());
            }
            case 25: {
                AesCtrHmacSettings settings = (AesCtrHmacSettings) parameters;
                TemplateBuilder template = KeyTemplateMessage.newBuilder();
                template.setTypeUrl("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey");
                ProtoBuilder formatBuilder = AesCtrHmacFormatMessage.newBuilder();
                ProtoBuilder aesFormatBuilder = AesCtrFormatMessage.newBuilder();
                ProtoBuilder aesParamsBuilder = AesCtrParamsMessage.newBuilder();
                int ivSize = settings.ivSize;
                aesParamsBuilder.ensureMutable();
                AesCtrParamsMessage.setIvSize((AesCtrParamsMessage) aesParamsBuilder.instance, ivSize);
                AesCtrParamsMessage aesParams = (AesCtrParamsMessage) aesParamsBuilder.build();
                aesFormatBuilder.ensureMutable();
                AesCtrFormatMessage.setParams((AesCtrFormatMessage) aesFormatBuilder.instance, aesParams);
                aesFormatBuilder.ensureMutable();
                // Format messages carry key sizes where the key messages in serializeKey carry key
                // bytes.
                AesCtrFormatMessage.setKeySize((AesCtrFormatMessage) aesFormatBuilder.instance, settings.aesKeySize);
                AesCtrFormatMessage aesFormat = (AesCtrFormatMessage) aesFormatBuilder.build();
                formatBuilder.ensureMutable();
                // The AES-CTR format is attached before the HMAC format is built; both must be set
                // before formatBuilder.build is called for the template value.
                AesCtrHmacFormatMessage.setAesCtrFormat((AesCtrHmacFormatMessage) formatBuilder.instance, aesFormat);
                ProtoBuilder hmacFormatBuilder = HmacFormatMessage.newBuilder();
                HmacParamsMessage hmacParams = AesCtrHmacConversions.toHmacParams(settings);
                hmacFormatBuilder.ensureMutable();
                HmacFormatMessage.setParams((HmacFormatMessage) hmacFormatBuilder.instance, hmacParams);
                hmacFormatBuilder.ensureMutable();
                HmacFormatMessage.setKeySize((HmacFormatMessage) hmacFormatBuilder.instance, settings.hmacKeySize);
                HmacFormatMessage hmacFormat = (HmacFormatMessage) hmacFormatBuilder.build();
                formatBuilder.ensureMutable();
                AesCtrHmacFormatMessage.setHmacFormat((AesCtrHmacFormatMessage) formatBuilder.instance, hmacFormat);
                template.setValue(((AesCtrHmacFormatMessage) formatBuilder.build()).toByteString());
                template.setOutputPrefix(AesCtrHmacConversions.toOutputPrefix(settings.variant));
                return SerializedParameters.create((KeyTemplateMessage) template.build());
            }
            case 27: {
                AesEaxSettings settings = (AesEaxSettings) parameters;
                TemplateBuilder template = KeyTemplateMessage.newBuilder();
                template.setTypeUrl("type.googleapis.com/google.crypto.tink.AesEaxKey");
                ProtoBuilder formatBuilder = AesEaxFormatMessage.newBuilder();
                ProtoBuilder paramsBuilder = AesEaxParamsMessage.newBuilder();
                int ivSize = settings.ivSize;
                paramsBuilder.ensureMutable();
                AesEaxParamsMessage.setIvSize((AesEaxParamsMessage) paramsBuilder.instance, ivSize);
                AesEaxParamsMessage eaxParams = (AesEaxParamsMessage) paramsBuilder.build();
                formatBuilder.ensureMutable();
                AesEaxFormatMessage.setParams((AesEaxFormatMessage) formatBuilder.instance, eaxParams);
                formatBuilder.ensureMutable();
                AesEaxFormatMessage.setKeySize((AesEaxFormatMessage) formatBuilder.instance, settings.keySize);
                template.setValue(((AesEaxFormatMessage) formatBuilder.build()).toByteString());
                template.setOutputPrefix(AesEaxConversions.toOutputPrefix(settings.variant));
                return SerializedParameters.create((KeyTemplateMessage) template.build());
            }
            default: {
                AesGcmSettings settings = (AesGcmSettings) parameters;
                TemplateBuilder template = KeyTemplateMessage.newBuilder();
                template.setTypeUrl("type.googleapis.com/google.crypto.tink.AesGcmKey");
                ProtoBuilder formatBuilder = AesGcmFormatMessage.newBuilder();
                // The AES-GCM format sets only the key size; unlike the CTR and EAX branches there
                // is no params message with an IV size.
                int keySize = settings.keySize;
                formatBuilder.ensureMutable();
                AesGcmFormatMessage.setKeySize((AesGcmFormatMessage) formatBuilder.instance, keySize);
                template.setValue(((AesGcmFormatMessage) formatBuilder.build()).toByteString());
                template.setOutputPrefix(AesGcmConversions.toOutputPrefix(settings.variant));
                return SerializedParameters.create((KeyTemplateMessage) template.build());
            }
        }
    }

    @Override
    public Object fromJson(JSONObject json) {
        // Builds a new JsonRecord on every call, for any type code.
        return new JsonRecord(json);
    }

    @Override
    public Object extract(ValueSource source) {
        return source.getValue();
    }

    @Override
    public Object get() {
        // Type 7 supplies a new holder around the shared default component, 11 a Handler on a new
        // background thread, and any other code throws.
        switch (this.type) {
            case 7: {
                SharedComponent component = ComponentDefaults.DEFAULT;
                Guards.checkNotNull(component);
                return new ComponentHolder(component);
            }
            case 11: {
                // Every call creates and starts its own thread, so each returned Handler runs on a
                // separate looper.
                HandlerThread handlerThread = new HandlerThread("OverlayDisplayService", 10);
                // start must come before getLooper, since HandlerThread.getLooper returns null for
                // a thread that is not alive and otherwise blocks until its looper is ready.
                handlerThread.start();
                return new Handler(handlerThread.getLooper());
            }
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public Object createPrimitive(CryptoKey key) {
        // Any throwable from a branch, checked GeneralSecurityException included, is rethrown
        // unchanged through sneakyThrow, so callers get it without a throws clause.
        try {
            switch (this.type) {
                case 13: {
                    // Type 13 builds a primitive from the raw key bytes and the key's output
                    // prefix; 14 and 17 both go to AesEaxFactory, 18 to DerivedKeyFactory, and any
                    // unlisted code builds a tagged primitive.
                    BasicAeadKey basicKey = (BasicAeadKey) key;
                    byte[] keyValue = ((ByteSeq) basicKey.keyBytes.bytes).toArray();
                    ByteSeq outputPrefix = basicKey.outputPrefix;
                    return new AeadPrimitive(keyValue, outputPrefix);
                }
                case 14:
                    return AesEaxFactory.create((AesEaxSecretKey) key);
                case 15: {
                    CipherBackedKey cipherKey = (CipherBackedKey) key;
                    CipherFactory factory = CipherRegistry.DEFAULT;
                    AeadPrimitive primitive;
                    // The mode depends on whether a cipher instance is available.
                    if ((Cipher) CipherCache.LOCAL_CIPHER.get() != null) {
                        // Both branches pass the same key bytes and prefix bytes; only the leading
                        // int given to AeadPrimitive differs, 1 when CipherCache.LOCAL_CIPHER
                        // yields a Cipher and 4 when it yields null.
                        byte[] keyValue = ((ByteSeq) cipherKey.keyBytes.bytes).toArray();
                        byte[] prefix = cipherKey.outputPrefix.toArray();
                        primitive = new AeadPrimitive(1, keyValue, prefix);
                    } else {
                        byte[] keyValue = ((ByteSeq) cipherKey.keyBytes.bytes).toArray();
                        byte[] prefix = cipherKey.outputPrefix.toArray();
                        primitive = new AeadPrimitive(4, keyValue, prefix);
                    }
                    return primitive;
                }
                case 16: {
                    LegacyWrappedKey wrappedKey = (LegacyWrappedKey) key;
                    SerializedKey serialization = wrappedKey.serialization;
                    int materialType = SwitchMaps.KEY_MATERIAL_TYPES[EnumIndex.indexOf(serialization.keyMaterialType)];
                    // The legacy registry entry for the stored type URL supplies the type URL,
                    // material type and primitive class used below.
                    LegacyKeyInfo keyInfo = LegacyRegistry.INSTANCE.lookup(LegacyPrimitive.class, serialization.typeUrl);
                    OutputPrefix rawPrefix = OutputPrefix.RAW;
                    int keyMaterialType = keyInfo.keyMaterialType;
                    // Re-parse the key without an output prefix, then add the prefix back around the primitive.
                    SerializedKey rawSerialization = SerializedKey.create(keyInfo.typeUrl, serialization.value, keyMaterialType,
                            rawPrefix, null);
                    CryptoKey parsedKey = KeyParsers.GLOBAL.parseKey(rawSerialization);
                    // The primitive comes from whichever registry PrimitiveRegistries.GLOBAL holds
                    // at call time, so a registry swapped in later changes what new calls return.
                    LegacyPrimitive legacyPrimitive = (LegacyPrimitive) ((PrimitiveRegistry) PrimitiveRegistries.GLOBAL.current.get())
                            .getPrimitive(parsedKey, keyInfo.primitiveClass);
                    OutputPrefix outputPrefix = serialization.outputPrefix;
                    int ordinal = outputPrefix.ordinal();
                    SerializedKey original = wrappedKey.serialization;
                    ByteSeq prefix;
                    // The prefix is chosen by the ordinal of the stored OutputPrefix: 1 uses
                    // tinkPrefix, 2 and 4 legacyPrefix, 3 the empty prefix, and any other ordinal,
                    // 0 included, throws a GeneralSecurityException naming the prefix type; the id
                    // requirement comes from the original serialization.
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                prefix = Prefixes.EMPTY;
                            } else {
                                if (ordinal != 4) {
                                    String message = "unknown output prefix type "
                                            .concat(String.valueOf(outputPrefix));
                                    throw new GeneralSecurityException(message);
                                }
                                prefix = Prefixes.legacyPrefix(original.idRequirement);
                            }
                        } else {
                            prefix = Prefixes.legacyPrefix(original.idRequirement);
                        }
                    } else {
                        prefix = Prefixes.tinkPrefix(original.idRequirement);
                    }
                    byte[] prefixBytes = prefix.toArray();
                    return new AeadPrimitive(legacyPrimitive, prefixBytes);
                }
                case 17:
                    return AesEaxFactory.create((AesEaxSecretKey) key);
                case 18:
                    return DerivedKeyFactory.create((DerivedKey) key);
                case 19: {
                    KmsRemoteKey kmsKey = (KmsRemoteKey) key;
                    RemoteKms remoteKms = RemoteKmsRegistry.DEFAULT;
                    RemoteKmsLookup.forUri(kmsKey.params.keyUri);
                    throw null;
                }
                default: {
                    // The tag size comes from the key's params and is passed together with the key
                    // bytes and output prefix.
                    TaggedKey taggedKey = (TaggedKey) key;
                    byte[] keyValue = ((ByteSeq) taggedKey.keyBytes.bytes).toArray();
                    int tagSize = taggedKey.params.tagSize;
                    ByteSeq outputPrefix = taggedKey.outputPrefix;
                    return new TaggedPrimitive(keyValue, outputPrefix, tagSize);
                }
            }
        } catch (Throwable error) {
            // sneakyThrow never returns; the throw keyword here only satisfies the compiler's flow
            // analysis.
            throw sneakyThrow(error);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at run time,
        // so the original throwable propagates as is.
        throw (T) thrown;
    }
}
