/*
 * Defines a lite message with a list of byte chunks, an optional mode, and two int fields, and
 * answers the generic message runtime through dynamicMethod. The static initializer creates and
 * registers one default instance, and newBuilder and dynamicMethod cases 4 and 5 rely on it. The
 * static setters write a field and set its presence bit in bitField0_: 1 for mode, 2 for level and
 * 4 for index.
 */
package com.mivavan.gboff;

public final class PayloadMessage extends LiteMessage {

    private static final PayloadMessage defaultInstance;

    private int bitField0_;
    private MessageList items_;
    private ByteSequence mode_;
    private int level_;
    private int index_;

    public PayloadMessage() {
        items_ = MessageLists.empty;
        mode_ = ByteSequence.empty;
        level_ = 1;
        index_ = 1;
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage other) {
        // The method id is mapped to the operation's ordinal; unknown operations throw.
        switch (MethodIds.ordinalOf(method)) {
            case 3: {
                return new PayloadMessage();
            }
            case 4: {
                return new PayloadMessageBuilder(defaultInstance);
            }
            case 2: {
                Object[] objects = new Object[]{
                        "",
                        "",
                        "",
                        "",
                        PayloadVerifiers.levelVerifier,
                        "",
                        PayloadVerifiers.indexVerifier,
                };
                String info = "";
                return new MessageInfo(defaultInstance, info, objects);
            }
            case 0: {
                return (byte) 1;
            }
            case 5: {
                return defaultInstance;
            }
            case 6: {
                // Double-checked locking on the volatile cachedParser ensures at most one parser
                // is created across threads.
                MessageParser parser = cachedParser;
                if (parser == null) {
                    synchronized (PayloadMessage.class) {
                        parser = cachedParser;
                        if (parser == null) {
                            parser =
                                    new DefaultMessageParser();
                            cachedParser = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Any ordinal without a case, such as 1, ends here, and throw null raises a
        // NullPointerException.
        throw null;
    }

    static {
        // Must run before registration, because registration hands this instance to the runtime.
        defaultInstance = new PayloadMessage();
        LiteMessage.registerDefaultInstance(PayloadMessage.class, defaultInstance);
    }

    private static volatile MessageParser cachedParser;
    public static PayloadMessageBuilder newBuilder() {
        return (PayloadMessageBuilder) defaultInstance.createBuilder();
    }
    public static void addItem(PayloadMessage obj, ByteChunk value) {
        MessageList items = obj.items_;
        // Replace an unmodifiable list with a modifiable copy of twice the size.
        if (!((BaseMessageList) items).modifiable) {
            int size = items.size();
            obj.items_ = items.copyWithCapacity(size + size);
        }
        obj.items_.add(value);
    }
    public static void setMode(PayloadMessage obj, ByteChunk value) {
        obj.bitField0_ |= 1;
        obj.mode_ = value;
    }
    public static void setIndex(PayloadMessage obj, int value) {
        // The stored value is one less than the argument: setIndex(obj, 3) stores 2.
        obj.index_ = value - 1;
        obj.bitField0_ |= 4;
    }
    public static void setLevel(PayloadMessage obj) {
        // Always stores 4, whatever the current value is.
        obj.level_ = 4;
        obj.bitField0_ |= 2;
    }
}
