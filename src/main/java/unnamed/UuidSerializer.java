/*
 * Singleton whose descriptor is a primitive descriptor named kotlin.uuid.Uuid, with kind y.
 */
package unnamed;

public final class UuidSerializer implements SerialProvider {

  public static final UuidSerializer INSTANCE = new UuidSerializer();

  public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.uuid.Uuid", PrimitiveKind.y);

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }
}
