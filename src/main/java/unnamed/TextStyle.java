/*
 * Provides three shared TextStyle instances, all built with size 14. They are separate objects, so
 * an identity comparison tells them apart.
 */
package unnamed;

public final class TextStyle extends BaseTextStyle
{
    public static final TextStyle primaryStyle;
    public static final TextStyle secondaryStyle;
    public static final TextStyle tertiaryStyle;

    static
    {
        primaryStyle = new TextStyle(14);
        secondaryStyle = new TextStyle(14);
        tertiaryStyle = new TextStyle(14);
    }

    public TextStyle(int textSize)
    {
        super(textSize);
    }
}
