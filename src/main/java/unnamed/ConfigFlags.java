/*
 * Immutable copy of three boolean flags, taken from either ClickSettings or ViewSettings, so both
 * sources give the same shape.
 */
package unnamed;

public final class ConfigFlags {

  public final boolean primary;
  public final boolean secondary;
  public final boolean tertiary;

  public ConfigFlags(ClickSettings clickSettings) {
    this.primary = clickSettings.primary;
    this.secondary = clickSettings.secondary;
    this.tertiary = clickSettings.tertiary;
  }

  public ConfigFlags(ViewSettings viewSettings) {
    this.primary = viewSettings.primary;
    this.secondary = viewSettings.secondary;
    this.tertiary = viewSettings.tertiary;
  }
}
