/*
 * An unchecked exception, a subclass of IllegalStateException, that passes its message to the
 * parent and adds nothing else.
 */
package unnamed;

public final class ConfigStateException extends IllegalStateException {
    public ConfigStateException(String message) {
        super(message);
    }
}
