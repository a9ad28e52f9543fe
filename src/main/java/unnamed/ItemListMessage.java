/*
 * Protocol-buffer style message with one list of items, empty by default. One default instance is
 * built and registered when the class loads. dynamicMethod answers the runtime's numbered requests
 * using that instance, and parseFrom decodes bytes against it.
 */
package unnamed;

import java.util.List;

public final class ItemListMessage extends GeneratedMessage2 {
    private static final ItemListMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    private ObjectList items = EmptyList.INSTANCE;

    static {
        ItemListMessage itemListMessage = new ItemListMessage();
        DEFAULT_INSTANCE = itemListMessage;
        GeneratedMessage2.registerDefaultInstance(ItemListMessage.class, itemListMessage);
    }

    public static ItemListMessage parseFrom(byte[] data, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return (ItemListMessage) GeneratedMessage2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }


    @Override
    public final Object dynamicMethod(int method) {
        // Codes are shifted down by one. 1 reports initialized, 3 gives schema info, 4 a new empty
        // message, 5 a builder, 6 the default instance and 7 the parser. Any other code, including
        // 2, reaches throw null and fails with a NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                {
                    Object[] objArr = new Object[1];
                    objArr[0] = "";
                    ItemListMessage defaultInstance = DEFAULT_INSTANCE;
                    return new MessageInfo(defaultInstance, "", objArr);
                }
            case 3:
                return new ItemListMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                {
                    // Double-checked locking: the volatile field lets later calls skip the lock,
                    // and the second read inside it keeps two threads from each creating a parser.
                    MessageParser parser = PARSER;
                    if (parser == null) {
                        synchronized (ItemListMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new MessageFactory(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            default:
                throw null;
        }
    }

    public final List getItems() {
        return this.items;
    }
}
