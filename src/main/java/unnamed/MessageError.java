/*
 * Error type that carries only a message, which is passed to BaseError.
 */
package unnamed;

public final class MessageError extends BaseError
{
    public MessageError(final String message)
    {
        super(message);
    }
}
