/*
 * Process-wide cache that maps a message class to its codec and builds the codec from the class's
 * message info on the first request. On a miss, the factory's source supplies a MessageInfoData
 * whose flags choose a message-set codec or a reflective one. putIfAbsent then decides which codec
 * is kept when threads race.
 */
package unnamed;

import j$.util.concurrent.ConcurrentHashMap;

import java.nio.charset.Charset;

public final class SchemaRegistry
{
    public static final SchemaRegistry INSTANCE;
    public final ConcurrentHashMap messageInfoCache;
    public final InputContextInfo factory;

    static
    {
        INSTANCE = new SchemaRegistry();
    }

    public SchemaRegistry()
    {
        ConcurrentHashMap concurrentHashMap0 = new ConcurrentHashMap();
        this.messageInfoCache = concurrentHashMap0;
        this.factory = new InputContextInfo(2);
    }

    public final MessageCodec schemaFor(Class messageType) {
        Charset charset = TextEncoding.CHARSET;
        ExtensionHandler noExtensions = null;
        if (messageType != null) {
            MessageCodec schema = (MessageCodec)this.messageInfoCache.get(messageType);
            if (schema != null) {
                return schema;
            }
            InputContextInfo info = this.factory;
            info.getClass();
            FieldHandler fieldHandler = FieldHandlers.DEFAULT;
            if (!LiteMessage.class.isAssignableFrom(messageType)) {
                int ext = ExtensionSupport.MARKER;
            }
            MessageInfoData messageInfo = ((MessageInfoSource) info.source).messageInfoFor(messageType);
            MessageCodec newSchema;
            // Bit 2 of the flags selects the message-set codec: flags 3 gives 3 & 2 = 2 and takes
            // this branch, while flags 1 gives 0 and builds a reflective codec.
            boolean useCachedDescriptor = (messageInfo.flags & 2) == 2;
            if (useCachedDescriptor) {
                int ext1 = ExtensionSupport.MARKER;
                FieldHandler handler = FieldHandlers.DEFAULT;
                ExtensionHandler extensionHandler = ExtensionHandlers.DEFAULT;
                BaseMessage defaultInstance = messageInfo.defaultInstance;
                newSchema = new MessageSetCodec(handler, defaultInstance);
            } else {
                int ext1 = ExtensionSupport.MARKER;
                int aqVersion = InstanceFactories.MARKER;
                int ppVersion = ListFieldSupport.MARKER;
                FieldHandler handler = FieldHandlers.DEFAULT;
                // Only syntax 2 gets no extension handler: 2 - 1 equals 1 and yields null, while
                // syntax 3 gives 2 and uses the default handler.
                ExtensionHandler extensionLite = messageInfo.syntax() - 1 != 1 ? ExtensionHandlers.DEFAULT : noExtensions;
                int tpVersion = MapFieldSupport.MARKER;
                newSchema = ReflectiveCodec.create(messageInfo, handler, extensionLite);
            }
            // If another thread stored a codec first, that one is returned and the one built here
            // is dropped, so every caller sees a single codec per class.
            MessageCodec oldSchema = (MessageCodec)this.messageInfoCache.putIfAbsent(messageType, newSchema);
            return oldSchema != null ? oldSchema : newSchema;
        } else {
            // A null class is reported through Checks.nullArgument, and if that call returns, the
            // method yields null.
            Checks.nullArgument("messageType");
            return null;
        }
    }
}
