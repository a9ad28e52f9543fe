package unnamed;

public final class FormattedException extends Exception
{
    public FormattedException(String message, Token token)
    {
        // Builds "message token", where a null token prints as "null". The capacity is exact:
        // "bad" and "x" give 5.
        super(CsvFileUtils.join(new StringBuilder(message.length() + " ".length() + String.valueOf(token).length()), message, " ", String.valueOf(token)));
    }
}
