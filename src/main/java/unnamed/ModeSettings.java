/*
 * Message type holding three integer mode fields. Its getters map each stored number to a mode
 * code and substitute 1 when there is no mapping. dynamicMethod serves the base class's numbered
 * requests from a single registered default instance and creates the parser lazily.
 */
package unnamed;

public final class ModeSettings extends GeneratedMessage2 {
    private static volatile MessageParser PARSER;
    private static final ModeSettings DEFAULT_INSTANCE;
    private int bitField;
    private int firstMode;
    private int secondMode;
    private int thirdMode;

    static {
        ModeSettings modeSettings = new ModeSettings();
        DEFAULT_INSTANCE = modeSettings;
        GeneratedMessage2.registerDefaultInstance(ModeSettings.class, modeSettings);
    }

    /**
     * Dispatches on method - 1. The 2 branch passes the three FieldHolder fields in the object
     * table, 4 returns a MessageBuilder, 6 returns a parser created once under double-checked
     * locking, and unlisted values raise NullPointerException through throw null.
     */
    @Override
    public final Object dynamicMethod(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", FieldHolder.firstField, "", FieldHolder.secondField, "", FieldHolder.thirdField};
                return new MessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ModeSettings();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ModeSettings.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new MessageFactory(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    /**
     * A result of 0 from EnumUtil.forNumber is replaced by 1, so 0 is never returned.
     */
    public final int getFirstMode() {
        int forNumber = EnumUtil.forNumber(this.firstMode);
        if (forNumber == 0) {
            return 1;
        }
        return forNumber;
    }

    // Stored values 0, 1, 2 map to 1, 2, 3; anything else falls back to 1.
    public final int getSecondMode() {
        int i = this.secondMode;
        int i2 = 0;
        if (i == 0) {
            i2 = 1;
        } else if (i == 1) {
            i2 = 2;
        } else if (i == 2) {
            i2 = 3;
        }
        return i2 == 0 ? 1 : i2;
    }

    /**
     * Mirrors getSecondMode: a stored 2 returns 3, while a stored 5 leaves i2 at 0 and returns 1.
     */
    public final int getThirdMode() {
        int i = this.thirdMode;
        int i2 = 0;
        if (i == 0) {
            i2 = 1;
        } else if (i == 1) {
            i2 = 2;
        } else if (i == 2) {
            i2 = 3;
        }
        return i2 == 0 ? 1 : i2;
    }
}
