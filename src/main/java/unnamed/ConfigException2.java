/*
 * Checked exception with no message of its own, optionally wrapping a cause.
 */
package unnamed;

public final class ConfigException2 extends Exception {
    public ConfigException2() {
    }

    public ConfigException2(Throwable cause) {
        super(cause);
    }
}
