/*
 * Completes a settable future with the result of a platform APK checksum request, taking the first
 * whole-file SHA-256 entry in the list. The constructor picks the mode, and the mode sets both the
 * output format and the no-result value. Mode 0 encodes the bytes with the alternate text encoding
 * and reports an empty string when nothing matches. Mode 1 writes two hex characters per byte and
 * reports null.
 */
package com.mivavan.gboff;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;

public final class ChecksumListener implements PackageManager.OnChecksumsReadyListener {
    public final int mode;
    public final SettableResult result;

    public ChecksumListener() {
        this.mode = 0;
        // Mode 0 creates its own result, which callers read through the public field, as
        // CallableTask's case 0 does.
        this.result = new SettableResult();
    }

    @Override
    public final void onChecksumsReady(List list) {
        ResultFuture future = this.result;
        switch (this.mode) {
            case 0:
                // A null list completes the future at once rather than leaving waiters blocked.
                if (list == null) {
                    future.set("");
                    return;
                }
                try {
                    int size = list.size();
                    int i = 0;
                    while (i < size) {
                        ApkChecksum apkChecksum = (ApkChecksum) list.get(i);
                        // Type 8 is the whole-file SHA-256 checksum.
                        if (apkChecksum.getType() == 8) {
                            TextEncoding encoding = TextEncoding.standard.alternate();
                            byte[] value = apkChecksum.getValue();
                            future.set(encoding.encode(value.length, value));
                            return;
                        }
                        i++;
                    }
                } catch (Throwable unused) {
                }
                // Reached when no entry has type 8, or when reading the list threw.
                future.set("");
                return;
            default:
                if (list == null) {
                    future.set(null);
                    return;
                }
                try {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        ApkChecksum apkChecksum = (ApkChecksum) list.get(index);
                        // Type 8 is the whole-file SHA-256 checksum, reported as lowercase-free hex from HexDigits.
                        if (apkChecksum.getType() == 8) {
                            byte[] value = apkChecksum.getValue();
                            // Two characters per byte, so a 32-byte SHA-256 value gives a
                            // 64-character string.
                            char[] hex = new char[value.length + value.length];
                            for (int position = 0; position < value.length; position++) {
                                byte b = value[position];
                                char[] digits = HexDigits.chars;
                                int offset = position + position;
                                // High nibble first: byte 0xAB writes digits[10] and then
                                // digits[11].
                                hex[offset] = digits[(b & 0xff) >>> 4];
                                hex[offset + 1] = digits[b & 0xf];
                            }
                            future.set(new String(hex));
                            return;
                        }
                    }
                    future.set(null);
                } catch (Throwable unused) {
                    future.set(null);
                }
        }
    }

    /**
     * Mode 1 completes a result supplied by the caller instead of creating one.
     */
    public ChecksumListener(SettableResult result) {
        this.mode = 1;
        this.result = result;
    }
}
