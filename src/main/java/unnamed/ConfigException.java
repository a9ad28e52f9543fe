/*
 * Checked exception type carrying no message, cause or extra state.
 */
package unnamed;

public final class ConfigException extends Exception {
}
