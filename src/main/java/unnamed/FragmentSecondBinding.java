package unnamed;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The view binding of fragment_second (the shrunk build kept it as EncoderConfigHolder kind 7). */
public final class FragmentSecondBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button button;

    /**
     * The layout is the root; the Button is the one view kept.
     */
    public FragmentSecondBinding(ConstraintLayout layout, Button button) {
        this.rootView = layout;
        this.button = button;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
