/*
 * Builds the serializer and parser pairs for ChaCha20-Poly1305 keys and parameters, and converts
 * between key variant and output prefix type. The static block creates all four objects once at
 * class load; both parsers are keyed by the same type URL, while the serializers are keyed by the
 * parameters and key classes. The two static methods translate the variant in each direction and
 * throw GeneralSecurityException for anything they cannot map.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class ChaCha20Poly1305ProtoConverter {
  public static final KeySerializer serializer;

  public static final ParametersSerializer chaChaSerializer;

  public static final KeyParser
      serializationRegistry;

  public static final ParametersParser
      chaChaRegistry;

  static {
    ImmutableBytes typeUrl =
        AsciiUtil.toBytes("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
    chaChaSerializer =
        new ParametersSerializer(
            ChaChaParameters.class,
            SerializationFunctions.PARAMETERS);
    chaChaRegistry =
        new ParametersParser(
            typeUrl,
            ParsingFunctions.PARAMETERS);
    serializer =
        new KeySerializer(
            ChaChaKey.class,
            SerializationFunctions.KEY);
    serializationRegistry =
        new KeyParser(
            typeUrl,
            ParsingFunctions.KEY);
  }

  public static OutputPrefixType variantToPrefix(ChaChaVariant variant) throws GeneralSecurityException {
    if (ChaChaVariant.TINK == variant) {
      return OutputPrefixType.TINK;
    }
    if (ChaChaVariant.CRUNCHY == variant) {
      return OutputPrefixType.CRUNCHY;
    }
    if (ChaChaVariant.RAW == variant) {
      return OutputPrefixType.RAW;
    }
    // Any variant other than the three checked above ends here, and its name goes into the
    // message.
    throw new GeneralSecurityException("Unable to serialize variant: ".concat(variant.name));
  }

  public static ChaChaVariant prefixToVariant(OutputPrefixType prefix) throws GeneralSecurityException {
    // Ordinals 2 and 4 both map to the crunchy variant
    switch (prefix.ordinal()) {
      case 1:
        return ChaChaVariant.TINK;
      case 2:
      case 4:
        return ChaChaVariant.CRUNCHY;
      case 3:
        return ChaChaVariant.RAW;
      // Ordinal 0 and any ordinal above 4 land here; the message reports the prefix's number, not
      // its ordinal.
      default:
        throw new GeneralSecurityException(
            "Unable to parse OutputPrefixType: " + prefix.getNumber());
    }
  }

}
