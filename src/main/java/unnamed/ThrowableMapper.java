/*
 * Logs a Throwable under a numeric code and returns a fallback value, with the constructor's kind
 * choosing both the code and the fallback. Kinds 0 and 5, and any kind not listed, return wx4.E().
 * Kinds 1 to 4, 6 and 7 return a new empty byte array. Kinds 1 and 2 behave identically, and so do
 * kinds 3 and 4.
 */
package unnamed;

public final class ThrowableMapper implements s25 {
    public final int kind;
    public final v15 logger;

    public ThrowableMapper(v15 logger, int kind) {
        this.kind = kind;
        this.logger = logger;
    }

    @Override
    public final Object apply(Object value) {
        // Codes by kind: 0 and 5 log 15308, 1 and 2 log 15310, 3 and 4 log 15309, 6 logs 20310, 7
        // logs 20309, and any other kind logs 20308.
        switch (this.kind) {
            case 0:
                v15 logger = this.logger;
                // Because of this cast, a value that is not a Throwable fails with
                // ClassCastException before anything is logged.
                Throwable throwable = (Throwable) value;
                logger.d(15308, throwable);


                return wx4.E();

            case 1:
                v15 logger2 = this.logger;
                Throwable throwable2 = (Throwable) value;
                logger2.d(15310, throwable2);


                // A fresh zero-length array is built on each call, so no two callers receive the
                // same instance.
                return new byte[0];

            case 2:
                v15 logger3 = this.logger;
                Throwable throwable3 = (Throwable) value;
                logger3.d(15310, throwable3);


                return new byte[0];

            case 3:
                v15 logger4 = this.logger;
                Throwable throwable4 = (Throwable) value;
                logger4.d(15309, throwable4);


                return new byte[0];

            case 4:
                v15 logger5 = this.logger;
                Throwable throwable5 = (Throwable) value;
                logger5.d(15309, throwable5);


                return new byte[0];

            case 5:
                v15 logger6 = this.logger;
                Throwable throwable6 = (Throwable) value;
                logger6.d(15308, throwable6);


                return wx4.E();

            case 6:
                v15 logger7 = this.logger;
                Throwable throwable7 = (Throwable) value;
                logger7.d(20310, throwable7);


                return new byte[0];

            case 7:
                v15 logger8 = this.logger;
                Throwable throwable8 = (Throwable) value;
                logger8.d(20309, throwable8);


                return new byte[0];

            // Any kind outside 0 to 7, such as -1 or 8, lands here.
            default:
                v15 logger9 = this.logger;
                Throwable throwable9 = (Throwable) value;
                logger9.d(20308, throwable9);


                return wx4.E();
        }
    }
}
