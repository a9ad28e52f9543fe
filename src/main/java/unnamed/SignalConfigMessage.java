/*
 * A message with header, type, body and trailer fields numbered 1 to 4, plus presenceBits kept
 * alongside them. The type field starts at 1000 rather than 0. A default instance is registered at
 * class load, and v routes each request by Helpers.methodIndex. Index 0 returns 1, index 2 an fq5
 * over the default instance, index 3 a new message, index 4 a builder, index 5 the default
 * instance and index 6 the shared parser.
 */
package unnamed;

public final class SignalConfigMessage extends ap5 {
    public static final int HEADER_FIELD_NUMBER = 1;
    public static final int TYPE_FIELD_NUMBER = 2;
    public static final int BODY_FIELD_NUMBER = 3;
    public static final int TRAILER_FIELD_NUMBER = 4;
    private static volatile bq5 PARSER;
    private static final SignalConfigMessage DEFAULT_INSTANCE;
    private int presenceBits;
    private ConfigHeader header;
    private ConfigBody body;
    private ConfigTrailer trailer;
    private int type = 1000;

    static {
        SignalConfigMessage signalConfigMessage = new SignalConfigMessage();
        DEFAULT_INSTANCE = signalConfigMessage;
        ap5.t(SignalConfigMessage.class, signalConfigMessage);
    }

    // Dispatches the generated-message operations by their index
    @Override
    public final Object v(int method, ap5 arg) {
        switch (Helpers.methodIndex(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", ConfigType.VERIFIER, "", ""};
                return new fq5(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SignalConfigMessage();
            case 4:
                return new SignalConfigMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // PARSER is volatile, so the unlocked read sees either null or a fully set parser.
                // The locked re-read keeps creation to a single instance.
                bq5 parser = PARSER;
                if (parser == null) {
                    synchronized (SignalConfigMessage.class) {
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
}
