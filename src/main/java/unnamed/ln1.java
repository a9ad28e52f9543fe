/*
 * Fills a DescriptorBuilder for a sealed class, with the step chosen by kind. Kind 0 adds a "type"
 * string element and a "value" element. The value element's descriptor is built with a new kind-1
 * instance as its callback, so the nested descriptor lists the subclasses. Both paths return
 * i22.INSTANCE.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class ln1 implements Transformer
{
    public final int kind;
    public final SealedSource source;

    public ln1(final SealedSource source, final int kind)
    {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object buildDescriptor(final Object o)
    {
        switch (this.kind)
        {
            default:
            {
                // Adds one element per subclass serializer, named by its map key and described by
                // that serializer's descriptor.
                for (final Map.Entry entry : (Set<Map.Entry>) this.source.subclassSerializers.entrySet())
                {
                    ((DescriptorBuilder)o).addElement((String) entry.getKey(), ((SerialProvider)entry.getValue()).getDescriptor());
                }
                break;
            }
            case 0:
            {
                ((DescriptorBuilder)o).addElement("type", StringDescriptor.descriptor);
                ((DescriptorBuilder)o).addElement("value", DescriptorFactory.build("kotlinx.serialization.Sealed<" + this.source.baseClass.getSimpleName() + ">", Annotations.sealedKind, new ko1[0], new ln1(this.source, 1)));
            }
        }
        return i22.INSTANCE;
    }
}
