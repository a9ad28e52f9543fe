/*
 * Abstract checked exception base whose constructors forward an optional message and cause to
 * Exception.
 */
package unnamed;

public abstract class AdException extends Exception {
    public AdException() {}
    public AdException(String message) {
        super(message);
    }
    public AdException(String message, Throwable cause) {
        super(message, cause);
    }
}
