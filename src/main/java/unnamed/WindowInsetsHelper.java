/*
 * Static helpers that route window insets through listeners kept as view tags: one passes insets
 * to the listener saved under the animation-callback tag, one computes system-window insets into a
 * rectangle, and one installs an insets callback on a view through an adapter.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.talralix.salaty.R;

public abstract class WindowInsetsHelper {
    public static void dispatchToListener(WindowInsets windowInsets, View view) {
        View.OnApplyWindowInsetsListener onApplyWindowInsetsListener;
        if (Build.VERSION.SDK_INT < 30) {
            onApplyWindowInsetsListener = (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
        } else {
            onApplyWindowInsetsListener = (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
        }
        if (onApplyWindowInsetsListener != null) {
            onApplyWindowInsetsListener.onApplyWindowInsets(view, windowInsets);
        }
    }

    public static ThemeManager computeInsets(View view, ThemeManager themeManager, Rect rect) {
        WindowInsets insets = themeManager.toWindowInsets();
        // Without platform insets there is nothing to compute, so rect is emptied and the input is
        // returned unchanged.
        if (insets != null) {
            // computeSystemWindowInsets fills rect with the insets this view consumes and returns
            // the rest, which is wrapped again for the caller.
            return ThemeManager.fromWindowInsets(view, view.computeSystemWindowInsets(insets, rect));
        }
        rect.setEmpty();
        return themeManager;
    }

    public static void setListener(View view, final InsetsCallback callback) {
        InsetsListenerAdapter adapter;
        if (callback != null) {
            adapter = new InsetsListenerAdapter(view, callback);
        } else {
            adapter = null;
        }
        // Below API 30 the adapter is also remembered under its own tag, and a null callback
        // clears that tag.
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(R.id.tag_on_apply_window_listener, adapter);
        }
        // When the compat-dispatch tag is set, the view's platform listener is left alone and only
        // the tag above changes.
        if (view.getTag(R.id.tag_compat_insets_dispatch) != null) {
            return;
        }
        if (adapter != null) {
            view.setOnApplyWindowInsetsListener(adapter);
        } else {
            // Clearing the callback restores the listener stored under the animation-callback tag,
            // which may itself be null and so removes any listener.
            view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback));
        }
    }
}
