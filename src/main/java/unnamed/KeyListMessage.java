/*
 * A message holding a list of KeyProto entries. A default instance is registered at class load,
 * and a parser is created the first time one is requested. The keys list starts as the shared
 * ArrayProtoList.EMPTY. Operation requests arrive through v and are routed by Helpers.methodIndex.
 */
package unnamed;

public final class KeyListMessage extends ap5 {
    private static volatile bq5 PARSER;
    private static final KeyListMessage DEFAULT_INSTANCE;
    private ProtoList keys;

    static {
        KeyListMessage keyListMessage = new KeyListMessage();
        DEFAULT_INSTANCE = keyListMessage;
        ap5.t(KeyListMessage.class, keyListMessage);
    }

    public KeyListMessage() {
        ArrayProtoList empty = ArrayProtoList.EMPTY;
        this.keys = empty;
    }

    public static KeyListBuilder newBuilder() {
        return (KeyListBuilder) DEFAULT_INSTANCE.q();
    }

    public final void addKey(KeyProto key) {
        ProtoList keys = this.keys;
        // Copy into a mutable list before the first change
        if (!((BaseProtoList) keys).isMutable) {
            int size = keys.size();
            this.keys = keys.copyWithCapacity(size + size);
        }
        this.keys.add(key);
    }

    @Override
    public final Object v(int method, ap5 arg) {
        switch (Helpers.methodIndex(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", KeyProto.class};
                return new fq5(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new KeyListMessage();
            case 4:
                return new KeyListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile read skips the lock once PARSER is set. The
                // re-read inside the lock stops two racing threads from each creating a parser.
                bq5 parser = PARSER;
                if (parser == null) {
                    synchronized (KeyListMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final int getKeyCount() {
        return keys.size();
    }
}
