/*
 * Maps a prefix kind to an output variant and sets up the readers and writers for KMS AEAD
 * parameters and keys. Both readers share one encoded type URL, built once in the static block.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class KmsAeadKeyTemplates {
    public static final ParamsReader kmsAeadKeyTemplate;
    public static final KeyReader kmsAeadKeyFormatTemplate;
    public static final ParamsWriter kmsAeadKeyManager;
    public static final KeyWriter kmsAeadKeyFormatManager;

    public static OutputVariant toOutputPrefix(PrefixKind prefixKind) throws GeneralSecurityException {
        int value = prefixKind.ordinal();
        // Only ordinals 1 and 3 map, giving TAGGED and PLAIN. Every other ordinal, such as 0 or 2,
        // throws.
        switch (value) {
            case 1: {
                return OutputVariant.TAGGED;
            }
            case 3: {
                return OutputVariant.PLAIN;
            }
            default: {
                // The builder is sized for the 34-character prefix text plus the decimal digits of
                // the code, for example 35 for code 5.
                throw new GeneralSecurityException(CsvFileUtils.joinMessage(prefixKind.code(), "Unable to parse OutputPrefixType: ", new StringBuilder(String.valueOf(prefixKind.code()).length() + 34)));
            }
        }
    }

    static {
        final EncodedBytes kmsAeadKeyManager2 = AsciiEncoding.toBytes("type.googleapis.com/google.crypto.tink.KmsAeadKey");
        kmsAeadKeyManager = new ParamsWriter(KmsAeadParameterSet.class, WriteFunctions.PARAMETERS);
        kmsAeadKeyTemplate = new ParamsReader(kmsAeadKeyManager2, ReadFunctions.PARAMETERS);
        kmsAeadKeyFormatManager = new KeyWriter(KmsAeadKeyValue.class, WriteFunctions.KEY);
        kmsAeadKeyFormatTemplate = new KeyReader(kmsAeadKeyManager2, ReadFunctions.KEY);
    }
}
