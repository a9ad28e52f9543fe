/*
 * Handles both buttons of the compass screen with one class, the kind chosen when the listener is
 * made.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.talralix.salaty.ui.calibration;
import com.talralix.salaty.ui.compass;

/** Buttons of the compass screen: kind 0 back, 1 open the calibration screen. */
public final class CompassClickHandler implements View.OnClickListener {
    public final compass activity;
    public final int kind;

    public CompassClickHandler(compass activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 opens calibration, leaving the compass screen on the back stack.
        if (kind == 0) {
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, calibration.class));
        }
    }
}
