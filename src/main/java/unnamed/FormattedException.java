package unnamed;

public final class FormattedException extends Exception
{
    public FormattedException(String message, Object token)
    {
        // Builds "message token", where a null token prints as "null".
        super(message + " " + token);
    }
}
