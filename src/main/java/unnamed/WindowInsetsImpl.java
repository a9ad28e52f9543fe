/*
 * Passes its theme manager and window insets straight to WindowInsetsImplBase.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImpl extends WindowInsetsImplBase {
    public WindowInsetsImpl(ThemeManager themeManager, WindowInsets windowInsets) {
        super(themeManager, windowInsets);
    }
}
