/*
 * Implements the Protobuf annotation by hand for a given tag, always with the DEFAULT encoding, so
 * it compares, hashes and prints like an annotation instance.
 */
package unnamed;

public final class ProtobufTagValue implements Protobuf {
  public final int tagValue;

  public ProtobufTagValue(int tagValue) {
    this.tagValue = tagValue;
  }

  @Override
  public final Class annotationType() {
    return Protobuf.class;
  }

  @Override
  public final boolean equals(Object obj) {
    // Any Protobuf with the same tag and the DEFAULT encoding counts as equal, whether or not it
    // is this class.
    if (this != obj) {
      if (obj instanceof Protobuf) {
        Protobuf protobuf = (Protobuf) obj;
        if (this.tagValue == protobuf.tag() && IntEncoding.DEFAULT.equals(protobuf.intEncoding())) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Sums one term per member: the tag XORed with one fixed constant, and the encoding's hash
    // XORed with another.
    int tagHash = (this.tagValue ^ 14552422) + 0;
    IntEncoding intEncoding = IntEncoding.DEFAULT;
    int encodingHash = intEncoding.hashCode();
    return tagHash + (encodingHash ^ 2041407134);
  }

  @Override
  public final IntEncoding intEncoding() {
    return IntEncoding.DEFAULT;
  }

  @Override
  public final int tag() {
    return this.tagValue;
  }

  @Override
  public final String toString() {
    // Tag 3 prints as "@com.google.firebase.encoders.proto.Protobuf(tag=3intEncoding=DEFAULT)".
    StringBuilder sb = new StringBuilder("@com.google.firebase.encoders.proto.Protobuf(tag=");
    sb.append(this.tagValue);
    sb.append("intEncoding=");
    sb.append(IntEncoding.DEFAULT);
    sb.append(")");
    return sb.toString();
  }
}
