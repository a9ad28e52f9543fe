/*
 * One Runnable type that performs one of three view updates chosen by taskType, casting target and
 * three untyped arguments to what that branch expects. Type 0 slides a card out on the main
 * activity and schedules a content update. Type 2 resets the donation screen's button: it sets the
 * text, hides the progress bar and enables the container. Any other type fills the location
 * screen's dropdowns. Arguments must be passed in the order the branch expects, because a wrong
 * type only fails at the cast when run executes.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.donation;
import com.talralix.salaty.ui.location;
import com.talralix.salaty.ui.main.MainActivity;

public final class ViewUpdateRunnable implements Runnable {
    public final int taskType;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object target;

    /**
     * Builds a type 2 task. arg1 is the progress bar, arg2 the text view and arg3 the container,
     * so the parameter order differs from the field order.
     */
    public ViewUpdateRunnable(donation target, TextView arg2, ProgressBar arg1, LinearLayout arg3) {
        this.taskType = 2;
        this.target = target;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        float pageDirection;
        int taskType = this.taskType;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object target = this.target;
        switch (taskType) {
            case 0:
                MainActivity activity = (MainActivity) target;
                MaterialCardView cardView = (MaterialCardView) arg1;
                TextView textView = (TextView) arg2;
                ImageView imageView = (ImageView) arg3;
                // A positive pageDirection moves the card right by its own width; zero or negative
                // moves it left.
                if (activity.pageDirection > 0) {
                    pageDirection = 1.0f;
                } else {
                    pageDirection = -1.0f;
                }
                cardView.animate().translationX(cardView.getWidth() * pageDirection).alpha(0.0f).setDuration(150L).withEndAction(new ViewFadeEndAction(cardView, pageDirection)).start();
                // The delayed update uses the same 150 ms as the fade-out animation, so the new
                // text and image land about when the card has left; it is posted on the main
                // looper because it touches views.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedViewUpdate(activity, textView, imageView, 4), 150L);
                return;
            case 2:
                Context context = (donation) target;
                TextView buttonText = (TextView) arg2;
                View progressBar = (ProgressBar) arg1;
                View container = (LinearLayout) arg3;
                buttonText.setText(context.getString(R.string.support_us_fast_track));
                // 8 is View.GONE, so the hidden progress bar also takes no layout space.
                progressBar.setVisibility(8);
                container.setEnabled(true);
                return;
            default:
                location screen = (location) target;
                String governorate = (String) arg1;
                String delegation = (String) arg2;
                String savedDelegation = (String) arg3;
                // Nothing happens for a null or empty governorate, or when the governorate is not
                // found in the dropdown (index -1).
                if (governorate != null && !governorate.isEmpty()) {
                    screen.governorateDropdown.setText(governorate, false);
                    screen.selectedGovernorate = governorate;
                    int index = location.indexOfItem(screen.governorateDropdown, governorate);
                    if (index != -1) {
                        screen.populateDelegations(index, delegation);
                        // Delegations are populated first. The saved delegation is then applied
                        // from a task posted to the delegation dropdown, so it runs after the
                        // current work, once the list is filled.
                        screen.delegationDropdown.post(new SwitchTaskRunnable(screen, 16, savedDelegation));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * General constructor. Every taskType other than 0 and 2 falls into the location branch of
     * run().
     */
    public ViewUpdateRunnable(Object target, Object arg1, Object arg2, Object arg3, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }
}
