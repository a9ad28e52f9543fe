/*
 * One BroadcastReceiver class serves several prayer screens: the constructor records a kind and
 * the object to act on, and onReceive switches on the kind to close or reopen that screen. The
 * alarm-ikama, ikama and minutes-counter screens read an "action" extra, finish with a slide-up
 * exit on their own close value, and start the received intent on "open". The athan screen checks
 * the intent action instead, and the no-internet screen closes once the network is available.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talralix.salaty.R;
import com.talralix.salaty.ui.AlarmIkama;
import com.talralix.salaty.ui.Athan;
import com.talralix.salaty.ui.common.NoInternetActivity;
import com.talralix.salaty.ui.ikama;
import com.talralix.salaty.ui.minutesCounter;
import com.skyfishjy.library.RippleBackground;

/**
 * Broadcast receiver whose behaviour is selected by {@code kind}; {@code target} is the object it acts on.
 */
public final class ReceiverDispatcher extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                AlarmIkama alarmIkama = (AlarmIkama) target;
                // The extra must be present, since equals is called on the value itself.
                String stringExtra = intent.getStringExtra("action");
                if (stringExtra.equals("closeAlarmIkama")) {
                    Log.d("BroadcastReceiver", "ACTION CLOSE ALARMIKAMA60");
                    alarmIkama.finish();
                    // Passing 0 as the enter animation and slide_up as the exit makes the closing
                    // screen slide up with no entering animation.
                    alarmIkama.overridePendingTransition(0, R.anim.slide_up);
                }
                if (stringExtra.equals("open")) {
                    Log.d("BroadcastReceiver", "ACTION OPEN ALARMIKAMA60");
                    // The received intent is reused unchanged to start the activity, so its own
                    // component decides which screen opens.
                    alarmIkama.startActivity(intent);
                } else {
                    return;
                }
                break;
            case 2:
                Athan athan = (Athan) target;
                // Only the intent action is checked here, and extras are ignored.
                if ("closeAthan".equals(intent.getAction())) {
                    Log.d("AthanActivity", "Closing Athan activity via broadcast");
                    RippleBackground rippleBackground = athan.rippleBackground;
                    // The ripple view may be null, so its animation is stopped only when it
                    // exists, before the activity finishes.
                    if (rippleBackground != null) {
                        rippleBackground.stopRippleAnimation();
                    }
                    athan.finish();
                    return;
                }
                return;
            case 4:
                // The no-internet screen stays open until a broadcast arrives while the network is
                // reachable; broadcasts received while offline leave it open.
                if (AppUtils.isNetworkAvailable(context)) {
                    ((NoInternetActivity) target).finish();
                    return;
                }
                return;
            case 5:
                ikama ikamaActivity = (ikama) target;
                String stringExtra2 = intent.getStringExtra("action");
                if (stringExtra2.equals("closeIkama")) {
                    Log.d("BroadcastReceiver", "ACTION CLOSE IKAMA");
                    ikamaActivity.finish();
                    ikamaActivity.overridePendingTransition(0, R.anim.slide_up);
                }
                if (stringExtra2.equals("open")) {
                    Log.d("BroadcastReceiver", "ACTION OPEN IKAMA");
                    ikamaActivity.startActivity(intent);
                    return;
                }
                return;
            case 6:
                minutesCounter minutescounter = (minutesCounter) target;
                String stringExtra3 = intent.getStringExtra("action");
                // Same close-then-open pattern as the alarm-ikama branch, with this screen's own
                // close value.
                if (stringExtra3.equals("closeMinutesCounter")) {
                    Log.d("BroadcastReceiver", "ACTION CLOSE MINUTESCOUNTER ");
                    minutescounter.finish();
                    minutescounter.overridePendingTransition(0, R.anim.slide_up);
                }
                if (stringExtra3.equals("open")) {
                    Log.d("BroadcastReceiver", "ACTION OPEN MINUTESCOUNTER ");
                    minutescounter.startActivity(intent);
                    return;
                }
                return;
        }
    }

    /**
     * The caller must pass a target of the type the branch for i expects: 0 AlarmIkama, 2 Athan,
     * 4 NoInternetActivity, 5 ikama, 6 minutesCounter. Any other value does nothing.
     */
    public ReceiverDispatcher(final Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }
}
