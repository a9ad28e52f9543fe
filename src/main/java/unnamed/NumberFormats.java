/*
 * Holds two shared decimal formats built on Locale.ROOT symbols, so the decimal separator is a
 * period whatever the device locale.
 */
package unnamed;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class NumberFormats
{
    public static final DecimalFormat sixDecimalFormat;
    public static final DecimalFormat truncatingFormat;

    static
    {
        Locale uiLocale;
        sixDecimalFormat = new DecimalFormat(".000000", DecimalFormatSymbols.getInstance(uiLocale = Locale.ROOT));
        truncatingFormat = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(uiLocale));
        // DOWN truncates, so 1.239 gives 1.23.
        truncatingFormat.setRoundingMode(RoundingMode.DOWN);
    }
}
