/*
 * Lite message type with one boolean field. Its invoke method dispatches framework requests by
 * ordinal and returns the shared default instance, a new instance, a builder, message info or a
 * parser. The static block registers the default instance so that lookups by class can find it.
 */
package unnamed;

public final class ProtoMessage extends LiteMessage
{
    private static volatile MessageReader PARSER;
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    private boolean messageSet_;

    static {
        LiteMessage.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    public ProtoMessage() {
    }

    @Override
    public final Object invoke(int method, LiteMessage message) {
        switch (LogUtils.ordinalOf(method)) {
            case 0 -> {
                return (byte) 1;
            }
            case 2 -> {
                Object[] os = {""};
                return new MessageInfoData(DEFAULT_INSTANCE, "", os);
            }
            case 3 -> {
                return new ProtoMessage();
            }
            case 4 -> {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 5 -> {
                return DEFAULT_INSTANCE;
            }
            case 6 -> {
                // Double-checked locking on the volatile field creates one parser lazily and lets
                // later calls skip the lock.
                MessageReader parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageReader(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Ordinals with no case, such as 1, end here and raise NullPointerException.
        throw null;
    }
}
