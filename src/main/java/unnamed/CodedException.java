/*
 * Unchecked exception that keeps its integer code in a public field and puts that code in front of
 * the message text.
 */
package unnamed;

public final class CodedException extends RuntimeException {
    public CodedException(int code, String message, Throwable cause) {
        super(buildMessage(code, message), cause);
        this.code = code;
    }

    private static String buildMessage(int code, String message) {
        // Code 7 with message "busy" gives "7: busy". A null message gives just "7".
        return message != null ? code + ": " + message : String.valueOf(code);
    }

    public final int code;
}
