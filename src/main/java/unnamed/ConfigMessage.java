/*
 * Defines a configuration message type with one shared default instance, registered through ap5.t
 * when the class loads. All per-operation behaviour runs through v, which turns an operation code
 * into an ordinal and returns the matching object: the field layout description, a new instance, a
 * builder seeded with the default, the default itself, or a lazily created parser.
 */
package unnamed;

public final class ConfigMessage extends ap5 {
    public static final int NEW_MUTABLE_INSTANCE = 1;
    public static final int NEW_BUILDER = 2;
    public static final int IS_INITIALIZED = 3;
    public static final int SET_MEMORY_FIELD = 4;
    public static final int NEW_IMMUTABLE_INSTANCE = 5;
    public static final int GET_DEFAULT_INSTANCE = 6;
    private static final ConfigMessage DEFAULT_INSTANCE;
    private static volatile bq5 parser;
    // Instance fields are resolved by name through the message info below.
    private int zzg;
    private int zzj;
    private int zzk;
    private int zzl;
    private int zzh;
    private SettingsMessage zzi;
    private long zzm;

    public ConfigMessage() {
        // Every new instance, DEFAULT_INSTANCE included, starts with zzh at 1000.
        this.zzh = 1000;
    }

    static {
        ap5.t(ConfigMessage.class, DEFAULT_INSTANCE = new ConfigMessage());
    }

    @Override
    public final Object v(final int n, ap5 defaultInstance) {
        // The raw code is first turned into an ordinal by LogUtils.ordinalOf; the cases below are
        // keyed by that ordinal, not by the constants declared above.
        final int c = LogUtils.ordinalOf(n);
        if (c != 0) {
            switch (c) {
                case 2: {
                    // Passes the default instance together with a layout string and an object
                    // array that includes ConfigEnumVerifier.
                    return new fq5(DEFAULT_INSTANCE, "", new Object[]{"", "", ConfigEnumVerifier.INSTANCE, "", "", "", "", ""});
                }
                case 3: {
                    return new ConfigMessage();
                }
                case 4: {
                    return new ConfigMessageBuilder(DEFAULT_INSTANCE);
                }
                case 5: {
                    return DEFAULT_INSTANCE;
                }
                case 6: {
                    // Double-checked locking: the volatile field is read once without a lock and,
                    // only when it is null, rechecked and set under the class lock, so only one
                    // LazyParser is ever stored.
                    final bq5 parser = ConfigMessage.parser;
                    if (parser == null) {
                        synchronized (ConfigMessage.class) {
                            bq5 parser2 = ConfigMessage.parser;
                            if (parser2 == null) {
                                parser2 = new LazyParser(DEFAULT_INSTANCE);
                                ConfigMessage.parser = parser2;
                            }
                            return parser2;
                        }
                    }
                    return parser;
                }
                default: {
                    // Unrecognised ordinals end in a NullPointerException from throwing null.
                    throw null;
                }
            }
        }
        // Ordinal 0 answers with byte 1, so every instance reports itself as initialised.
        return (byte) 1;
    }
}
