/*
 * An annotation carrying a required tag number and an integer encoding that defaults to DEFAULT.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public @interface Protobuf {
  IntEncoding intEncoding() default IntEncoding.DEFAULT;

  int tag();
}
