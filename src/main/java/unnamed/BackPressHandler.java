package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.talralix.salaty.ui.location;

/** Back on the location screen acts like its close button (getMain). */
public final class BackPressHandler extends OnBackPressedCallback {
    public final location activity;
    public final int kind;

    public BackPressHandler(location activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.getMain(null);
    }
}
