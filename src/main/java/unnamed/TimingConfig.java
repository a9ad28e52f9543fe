/*
 * Holds four int timeouts, each starting at 1000, plus a bit field. A static block creates one
 * default instance and registers it with ap5. v dispatches on LogUtils.C(i) and returns one of: a
 * flag byte, an fq5 built from the default instance, a new instance, a k13 wrapping the default,
 * the default itself, or a zo5 that is created lazily and cached in parser.
 */
package unnamed;

public final class TimingConfig extends ap5 {

    @Override
    public final Object v(int i, ap5 arg) {
        bq5 arg2;
        // Any result other than 0 and 2 through 6, including 1, falls through to throw null, which
        // raises NullPointerException.
        switch (LogUtils.C(i)) {
            case 0:
                return (byte) 1;
            case 2:
                i13 m = i13.m;
                return new fq5(defaultInstance, "", new Object[]{"", "", m, "", m, "", m, "", m});
            case 3:
                return new TimingConfig();
            case 4:
                return new k13(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked creation. The volatile field is first read without a lock, then
                // rechecked under the class lock, so threads that race here still create only one
                // zo5.
                arg2 = parser;
                if (arg2 == null) {
                    synchronized (TimingConfig.class) {
                        arg2 = parser;
                        if (arg2 == null) {
                            arg2 = new zo5(defaultInstance);
                            parser = arg2;
                        }
                    }
                }
                return arg2;
            default:
                throw null;
        }
    }

    private static final TimingConfig defaultInstance;

    static {
        // Runs once at class load, so defaultInstance is set and registered through ap5.t before v
        // can return it.
        TimingConfig instance = new TimingConfig();
        defaultInstance = instance;
        ap5.t(TimingConfig.class, instance);
    }

    private static volatile bq5 parser;

    private int bitField;
    private int timeoutA = 1000;
    private int timeoutB = 1000;
    private int timeoutC = 1000;
    private int timeoutD = 1000;
}
