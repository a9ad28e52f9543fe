/*
 * Encoder whose encode never returns normally: it throws the exception LogUtils.encodeFailure
 * builds for the value passed in.
 */
package unnamed;

public final class ClientMetricsEncoder implements ValueEncoder {
  public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

  static {
    FieldDescriptor.of("clientMetrics");
  }

  @Override
  public final void encode(Object clientMetrics, Object objectEncoderContext) {
    throw LogUtils.encodeFailure(clientMetrics);
  }
}
