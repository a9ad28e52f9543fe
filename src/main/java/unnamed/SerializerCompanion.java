/*
 * Returns the shared ModelSerializer instance on every call.
 */
package unnamed;

public final class SerializerCompanion {
    public final SerialProvider serializer() {
        return ModelSerializer.INSTANCE;
    }
}
