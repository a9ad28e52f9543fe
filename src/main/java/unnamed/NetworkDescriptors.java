/*
 * Singleton SerialProvider whose descriptor is one shared primitive descriptor named
 * "kotlin.time.Duration" with kind ua1.y.
 */
package unnamed;

public final class NetworkDescriptors implements SerialProvider {
    public static final NetworkDescriptors INSTANCE = new NetworkDescriptors();
    public static final PrimitiveDescriptor durationDescriptor = new PrimitiveDescriptor("kotlin.time.Duration", ua1.y);

    @Override
    public final ko1 getDescriptor() {
        return durationDescriptor;
    }
}
