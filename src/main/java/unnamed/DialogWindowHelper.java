/*
 * An abstract base that only forwards the window and config to WindowCallbackBase.
 */
package unnamed;

import android.view.Window;

public abstract class DialogWindowHelper extends WindowCallbackBase {
    public DialogWindowHelper(Window window, CustomTabsConfig config) {
        super(window, config);
    }
}
