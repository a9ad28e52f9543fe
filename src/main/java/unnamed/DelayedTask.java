package unnamed;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.AlarmIkama;
import com.talralix.salaty.ui.ikama;

/**
 * A task posted with a delay; {@code kind} picks the body and the type {@code target} must have:
 * 0 ikama ends the double-back window; 1 ikama stops and releases its tone, AlarmIkama ends the
 * double-back window; 29 AthkarFragment requests one native ad for its list.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ikama) target).backPressedOnce = false;
                return;
            case 1:
                if (target instanceof ikama) {
                    ikama ikamaActivity = (ikama) target;
                    if (ikamaActivity.toneGenerator != null) {
                        ikamaActivity.toneGenerator.stopTone();
                        ikamaActivity.toneGenerator.release();
                        ikamaActivity.toneGenerator = null;
                        Log.d("ikama", "ToneGenerator sound stopped");
                    }
                } else {
                    ((AlarmIkama) target).shouldExit = false;
                }
                return;
            case 29:
                // The loaded ad reaches the fragment through ActionTarget's native-ad callback.
                AthkarFragment fragment = (AthkarFragment) target;
                FragmentActivity activity = fragment.getActivity();
                if (activity == null || !fragment.isAdded()) return;
                AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.native_ad_unit_id))
                        .forNativeAd(new ActionTarget(fragment, 0))
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
                return;
            default:
                return;
        }
    }
}
