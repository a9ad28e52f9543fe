/*
 * A message class with a string, a long and a bit field, whose hooks are answered by v. One
 * default instance is created when the class loads and passed with the class to ap5.t.
 */
package unnamed;

public final class StringLongProto extends ap5 {
    private String stringValue = "";
    private int bitField;
    private long timestamp;

    private static final StringLongProto DEFAULT_INSTANCE;
    private static volatile bq5 PARSER;

    static {
        StringLongProto StringLongProto = new StringLongProto();
        DEFAULT_INSTANCE = StringLongProto;
        ap5.t(StringLongProto.class, StringLongProto);
    }

    @Override
    public final Object v(int i, ap5 message) {
        // Uses the same ordinal mapping as the list message: byte 1 for 0, an fq5 for 2, a new
        // instance for 3, a ProtoBuilder for 4, the default for 5 and the parser for 6. Any other
        // ordinal throws a NullPointerException.
        switch (LogUtils.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 3:
                return new StringLongProto();
            case 2:
                return new fq5(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 5:
                return DEFAULT_INSTANCE;
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 6:
                // The volatile PARSER is checked again inside the class lock, so only one
                // LazyParser is ever stored.
                bq5 parser = PARSER;
                if (parser == null) {
                    synchronized (StringLongProto.class) {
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
