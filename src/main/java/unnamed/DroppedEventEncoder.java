/*
 * Writes a dropped-event record into an encoder context as two fields: the dropped count as a
 * number under tag 1 and the reason as a value under tag 3. Both field specs are built once in the
 * static block, each with a frozen annotation map holding its ProtoTag.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class DroppedEventEncoder implements ValueEncoder {

    public static final DroppedEventEncoder INSTANCE;
    public static final FieldSpec REASON;
    public static final FieldSpec EVENTS_DROPPED_COUNT;

    static {
        INSTANCE = new DroppedEventEncoder();
        HashMap countTags = AnnotationMaps.singleton(ProtoTag.class, new ProtoTagImpl(1));
        EVENTS_DROPPED_COUNT = new FieldSpec("eventsDroppedCount", AnnotationMaps.freeze(countTags));
        HashMap reasonTags = AnnotationMaps.singleton(ProtoTag.class, new ProtoTagImpl(3));
        REASON = new FieldSpec("reason", AnnotationMaps.freeze(reasonTags));
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        DroppedEventRecord clientMetrics$LogEventDropped = (DroppedEventRecord) object;
        EncoderContext context = (EncoderContext) object2;
        // The count field is written before the reason, whatever their tag order.
        context.writeNumber(EVENTS_DROPPED_COUNT, clientMetrics$LogEventDropped.droppedCount);
        context.writeValue(REASON, clientMetrics$LogEventDropped.reason);
    }
}
