/*
 * A message class with a name string and an item list, whose hooks are answered by v. One default
 * instance is created when the class loads and passed with the class to ap5.t.
 */
package unnamed;

public final class StringListProto extends ap5 {
    private int bitField;

    private String name = "";
    private ep5 items = bp5.z;

    private static final StringListProto DEFAULT_INSTANCE;
    private static volatile bq5 PARSER;

    static {
        StringListProto StringListProto = new StringListProto();
        DEFAULT_INSTANCE = StringListProto;
        ap5.t(StringListProto.class, StringListProto);
    }

    @Override
    public final Object v(int i, ap5 message) {
        // Maps i through LogUtils.ordinalOf. Ordinal 0 gives byte 1, 2 gives an fq5 over the
        // default instance, 3 a new instance, 4 a ProtoBuilder, 5 the default instance and 6 the
        // parser. Every other ordinal, including 1, throws a NullPointerException through throw
        // null.
        switch (LogUtils.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 3:
                return new StringListProto();
            case 2:
                return new fq5(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 5:
                return DEFAULT_INSTANCE;
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 6:
                // Double-checked locking on the volatile PARSER creates one LazyParser even when
                // threads race on first use.
                bq5 parser = PARSER;
                if (parser == null) {
                    synchronized (StringListProto.class) {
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
