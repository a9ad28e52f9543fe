/*
 * Declares four boolean flags, each built from a string key with a default of false, as shared
 * static fields so every caller reads the same flag objects.
 */
package unnamed;

public abstract class AdFlags {
  public static final Flag forceDynamiteLoading =
      Flag.booleanFlag("gad:force_dynamite_loading_enabled", false);
  public static final Flag forceLocalLoading = Flag.booleanFlag("gad:force_local_loading_enabled", false);

  public static final Flag verboseLogging = Flag.booleanFlag("gads:verbose_logging_enabled", false);

  public static final Flag csiWriteToFile = Flag.booleanFlag("gads:sdk_csi_write_to_file", false);
}
