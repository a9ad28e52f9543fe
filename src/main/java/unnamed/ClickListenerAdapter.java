/*
 * One callback object serves several preference and ad events: kind selects the behaviour, and
 * target and arg hold the objects that behaviour needs. The preference handlers either fill a time
 * summary from the loaded prayer times or open a reciter chooser sheet. The change handler saves a
 * list choice and enables or disables a dependent switch. The ad handlers hide an ad container,
 * hand it to the UI thread, or inflate a loaded native ad into it. The creator must pass target
 * and arg of the types each path casts to, or the cast throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.donation;
import com.talralix.salaty.ui.location;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.ArrayList;

import org.threeten.bp.LocalTime;

public final /* synthetic */ class ClickListenerAdapter
    implements NativeAd.OnNativeAdLoadedListener,
        PurchasesUpdatedHandler,
        PreferenceCallback,
        PreferenceChangeCallback {
    public final Object arg;
    public final Object target;
    /**
     * Chooses the branch in onPreference and onAdEvent; onPreferenceChange and onNativeAdLoaded
     * ignore it.
     */
    public final int kind;

    public /* synthetic */ ClickListenerAdapter(Object target, int kind, Object obj2) {
        this.kind = kind;
        this.target = target;
        this.arg = obj2;
    }

    @Override
    public void onPreference(Preference preference) {
        int kind = this.kind;
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 10:
                {
                    Preference switchPreference = (SwitchPreference) target;
                    Preference timePreference = (Preference) arg;
                    ArrayList prayerTimes = MainActivity.prayerTimes;
                    // Index 1 is read, so the list needs at least two entries. With no list or
                    // fewer entries, both summaries fall back to 12:30.
                    if (prayerTimes != null && prayerTimes.size() > 1) {
                        try {
                            // Parsing and then printing normalises the text, so 13:05:00 becomes
                            // 13:05. A parse failure or a non-text entry is caught inside the try,
                            // and both summaries fall back to 12:30 with an error logged.
                            String string = LocalTime.parse(
                                            (CharSequence) MainActivity.prayerTimes.get(1))
                                    .toString();
                            switchPreference.setSummary(string);
                            timePreference.setSummary(string);
                        } catch (Exception e) {
                            String string2 = "12:30";
                            switchPreference.setSummary(string2);
                            timePreference.setSummary(string2);
                            Log.e("Pref", "Error parsing Jumua Dhohr time", e);
                        }
                    } else {
                        String string3 = "12:30";
                        switchPreference.setSummary(string3);
                        timePreference.setSummary(string3);
                    }
                    return;
                }
            default:
                {
                    Fragment fragment = (SettingsFragment) target;
                    Preference reciterPreference = (Preference) arg;
                    ReciterSelectionBottomSheet sheet = new ReciterSelectionBottomSheet();
                    // The sheet gets a dismiss listener wrapping the reciter preference. It is
                    // shown on the parent fragment manager under the tag ReciterSheet.
                    sheet.dismissListener = new ActionTarget(reciterPreference, 15);
                    sheet.show(fragment.getParentFragmentManager(), "ReciterSheet");
                    return;
                }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.target;
        SwitchPreference switchPreference =
                (SwitchPreference) this.arg;
        String str = (String) value;
        // The choice is saved whatever the switch state. Only the string 1 enables the switch; any
        // other value disables it and unchecks it. A null switch is skipped.
        sharedPreferences.edit().putString("list_preference_key", str).apply();
        if (switchPreference != null) {
            switchPreference.setEnabled("1".equals(str));
            if (!"1".equals(str)) {
                switchPreference.setChecked(false);
            }
        }
        return true;
    }

    @Override
    public void onAdEvent() {
        int kind = this.kind;
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 7:
                {
                    donation donation = (donation) target;
                    FrameLayout frameLayout = (FrameLayout) arg;
                    // Hides the container if there is one, then records that ads are off and
                    // refreshes the donation screen's button.
                    if (frameLayout != null) {
                        frameLayout.setVisibility(View.GONE);
                    }
                    donation.adsDisabled = true;
                    donation.updateAdViewButton();
                    return;
                }
            default:
                {
                    location locationVar = (location) target;
                    FrameLayout frameLayout2 =
                            (FrameLayout) arg;
                    // For every other kind, the container is passed to a LayoutCallback that runs
                    // through runOnUiThread.
                    locationVar.runOnUiThread(new LayoutCallback(frameLayout2, 1));
                    return;
                }
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        Activity activity = (BaseActivity) this.target;
        ViewGroup viewGroup = (FrameLayout) this.arg;
        // An activity that is destroyed, finishing or being recreated gets no view. The ad is
        // destroyed at once and nothing is inflated.
        if (activity.isDestroyed()
                || activity.isFinishing()
                || activity.isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }
        // Inflated without attaching, so the container's old children can be removed first and the
        // new view added in one step.
        NativeAdView view =
                (NativeAdView)
                        activity.getLayoutInflater()
                                .inflate(R.layout.native_ad_layout, viewGroup, false);
        TextView textView = view.findViewById(R.id.ad_headline);
        textView.setText(nativeAd.getHeadline());
        view.setHeadlineView(textView);
        TextView textView2 = view.findViewById(R.id.ad_body);
        // Body, icon and call to action are optional. Each is shown and registered with the ad
        // view only when present and hidden otherwise; the headline is always set.
        if (nativeAd.getBody() != null && !nativeAd.getBody().isEmpty()) {
            textView2.setText(nativeAd.getBody());
            textView2.setVisibility(View.VISIBLE);
            view.setBodyView(textView2);
        } else {
            textView2.setVisibility(View.GONE);
        }
        ImageView imageView = view.findViewById(R.id.ad_app_icon);
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon != null) {
            imageView.setImageDrawable(icon.getDrawable());
            imageView.setVisibility(View.VISIBLE);
            view.setIconView(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        Button button = view.findViewById(R.id.ad_call_to_action);
        if (nativeAd.getCallToAction() != null && !nativeAd.getCallToAction().isEmpty()) {
            button.setText(nativeAd.getCallToAction());
            button.setVisibility(View.VISIBLE);
            button.setClickable(true);
            button.setFocusable(true);
            button.setContentDescription(nativeAd.getCallToAction());
            view.setCallToActionView(button);
        } else {
            button.setVisibility(View.GONE);
        }
        // setNativeAd runs after all present asset views are registered, and only then does the
        // view replace what the container held.
        view.setNativeAd(nativeAd);
        viewGroup.removeAllViews();
        viewGroup.addView(view);
    }
}
