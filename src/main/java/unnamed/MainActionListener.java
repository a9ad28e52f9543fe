/*
 * Handles clicks on the main screen, with the action index chosen at construction selecting the
 * behavior. Index 0 shows the Hijri date sheet, 1 opens the location screen, 2 to 6 open a time
 * adjustment sheet for one of five prayers, 7 to 11 open a slider sheet for the same prayers, 12
 * toggles between imsaak and chourouk, and any other value opens the drawer. Actions 1 to 12 do
 * nothing while MainActivity.isSubscribed is true. All other input comes from MainActivity's
 * static fields and per-prayer preference files, read at click time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.talralix.salaty.R;
import com.talralix.salaty.ui.location;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.ArrayList;


public final class MainActionListener implements View.OnClickListener {
    /**
     * Index 0 to 12 picks a case; any other value reaches the default branch.
     */
    public final int action;
    public final MainActivity activity;

    public MainActionListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Both dates are static and read when the click happens, not at construction, so
                // the sheet shows their current values, null included.
                String str = MainActivity.gregorianDate;
                String str2 = PrayerStore.hijriDate;
                HijriDateSheet hijriDateSheet = new HijriDateSheet();
                Bundle bundle = new Bundle();
                bundle.putString("gregorianDate", str);
                bundle.putString("hijriDate", str2);
                hijriDateSheet.setArguments(bundle);
                hijriDateSheet.show(this.activity.getSupportFragmentManager(), "HijriDateSheet");
                return;
            case 1:
                // The screen opens only when the activity's city is not the literal "city".
                // Request code 1 returns its result to the activity's onActivityResult with that
                // code.
                if (!MainActivity.isSubscribed && !TextUtils.equals(this.activity.city, "city")) {
                    this.activity.startActivityForResult(new Intent(this.activity, location.class), 1);
                    return;
                }
                return;
            case 2:
                // Each prayer keeps its own preferences file.
                String string = this.activity.getSharedPreferences("MyPrefsSobhPrayer", Context.MODE_PRIVATE).getString("sobhPrayer", "0");
                if (!MainActivity.isSubscribed) {
                    // When calPrefApp is set, the base time is the activity's own fajr field.
                    // Otherwise it is entry 0 of prayerTimes.
                    if (MainActivity.calPrefApp) {
                        PrayerTimeAdjustFragment.newInstance("sobhPrayer", string, MainActivity.fajrBaseTime).show(this.activity.getSupportFragmentManager(), "PrayerTimeSheet");
                        return;
                    } else if (MainActivity.prayerTimes != null && !MainActivity.prayerTimes.isEmpty()) {
                        PrayerTimeAdjustFragment.newInstance("sobhPrayer", string, MainActivity.prayerTimes.get(0)).show(this.activity.getSupportFragmentManager(), "PrayerTimeSheet");
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 3:
                String string2 = this.activity.getSharedPreferences("MyPrefsDhohrPrayer", Context.MODE_PRIVATE).getString("dhohrPrayer", "0");
                if (!MainActivity.isSubscribed) {
                    if (MainActivity.calPrefApp) {
                        PrayerTimeAdjustFragment.newInstance("dhohrPrayer", string2, MainActivity.dhohrBaseTime).show(this.activity.getSupportFragmentManager(), "PrayerTimeSheet");
                        return;
                    } else if (MainActivity.prayerTimes != null && MainActivity.prayerTimes.size() > 1) {
                        PrayerTimeAdjustFragment.newInstance("dhohrPrayer", string2, MainActivity.prayerTimes.get(1)).show(this.activity.getSupportFragmentManager(), "PrayerTimeSheet");
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 4:
                String string3 = this.activity.getSharedPreferences("MyPrefsAsrPrayer", Context.MODE_PRIVATE).getString("asrPrayer", "0");
                if (!MainActivity.isSubscribed) {
                    if (MainActivity.calPrefApp) {
                        // Each of these cases passes its own preference key as the first argument,
                        // so the sheet's result is tied to that prayer.
                        PrayerTimeAdjustFragment.newInstance("asrPrayer", string3, MainActivity.asrBaseTime).show(this.activity.getSupportFragmentManager(), "PrayerTimeSheet");
                        return;
                    } else if (MainActivity.prayerTimes != null && MainActivity.prayerTimes.size() > 2) {
                        PrayerTimeAdjustFragment.newInstance("asrPrayer", string3, MainActivity.prayerTimes.get(2)).show(this.activity.getSupportFragmentManager(), "PrayerTimeSheet");
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 5:
                String string4 = this.activity.getSharedPreferences("MyPrefsMaghrebPrayer", Context.MODE_PRIVATE).getString("maghrebPrayer", "0");
                if (!MainActivity.isSubscribed) {
                    if (MainActivity.calPrefApp) {
                        PrayerTimeAdjustFragment.newInstance("maghrebPrayer", string4, MainActivity.maghrebBaseTime).show(this.activity.getSupportFragmentManager(), "PrayerTimeSheet");
                        return;
                    } else if (MainActivity.prayerTimes != null && MainActivity.prayerTimes.size() > 3) {
                        PrayerTimeAdjustFragment.newInstance("maghrebPrayer", string4, MainActivity.prayerTimes.get(3)).show(this.activity.getSupportFragmentManager(), "PrayerTimeSheet");
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 6:
                String string5 = this.activity.getSharedPreferences("MyPrefsIshaPrayer", Context.MODE_PRIVATE).getString("ishaPrayer", "0");
                if (!MainActivity.isSubscribed) {
                    if (MainActivity.calPrefApp) {
                        PrayerTimeAdjustFragment.newInstance("ishaPrayer", string5, MainActivity.ishaBaseTime).show(this.activity.getSupportFragmentManager(), "PrayerTimeSheet");
                        return;
                    } else if (MainActivity.prayerTimes != null && MainActivity.prayerTimes.size() > 4) {
                        PrayerTimeAdjustFragment.newInstance("ishaPrayer", string5, MainActivity.prayerTimes.get(4)).show(this.activity.getSupportFragmentManager(), "PrayerTimeSheet");
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 7:
                // Slider defaults apply only when the key is absent: 30 for sobh, 15 for dhohr, 10
                // for asr, 10 for maghreb and 15 for isha.
                String string6 = this.activity.getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE).getString("sobh", "30");
                if (!MainActivity.isSubscribed) {
                    // All five slider sheets share the tag "SliderBottomSheet", while the time
                    // sheets share "PrayerTimeSheet".
                    BottomSheetSliderFragment.newInstance("sobh", string6).show(this.activity.getSupportFragmentManager(), "SliderBottomSheet");
                    return;
                }
                return;
            case 8:
                String string7 = this.activity.getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE).getString("dhohr", "15");
                if (!MainActivity.isSubscribed) {
                    BottomSheetSliderFragment.newInstance("dhohr", string7).show(this.activity.getSupportFragmentManager(), "SliderBottomSheet");
                    return;
                }
                return;
            case 9:
                String string8 = this.activity.getSharedPreferences("MyPrefsAsr", Context.MODE_PRIVATE).getString("asr", "10");
                if (!MainActivity.isSubscribed) {
                    BottomSheetSliderFragment.newInstance("asr", string8).show(this.activity.getSupportFragmentManager(), "SliderBottomSheet");
                    return;
                }
                return;
            case 10:
                String string9 = this.activity.getSharedPreferences("MyPrefsMaghreb", Context.MODE_PRIVATE).getString("maghreb", "10");
                // A debug log of the stored maghreb value; it has no effect on behavior.
                Log.d("HGD1234", "timeIkma = " + string9);
                if (!MainActivity.isSubscribed) {
                    BottomSheetSliderFragment.newInstance("maghreb", string9).show(this.activity.getSupportFragmentManager(), "SliderBottomSheet");
                    return;
                }
                return;
            case 11:
                String string10 = this.activity.getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE).getString("isha", "15");
                if (!MainActivity.isSubscribed) {
                    BottomSheetSliderFragment.newInstance("isha", string10).show(this.activity.getSupportFragmentManager(), "SliderBottomSheet");
                    return;
                }
                return;
            case 12:
                // Unlike the per-prayer files above, the imsaak choice lives in the default shared
                // preferences under "imsaak_pref_user", which defaults to false.
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
                boolean z2 = defaultSharedPreferences.getBoolean("imsaak_pref_user", false);
                TextView textView = this.activity.findViewById(R.id.chourouk_title);
                TextView textView2 = this.activity.findViewById(R.id.chourouk_time);
                // The views are looked up first, but nothing changes while joumou3aEnabled or
                // isSubscribed is set.
                if (MainActivity.joumou3aEnabled || MainActivity.isSubscribed) {
                    return;
                }
                // false to true: store true, show the Imsaak title and clear the time text. The
                // Toast duration 0 is Toast.LENGTH_SHORT.
                if (!z2) {
                    defaultSharedPreferences.edit().putBoolean("imsaak_pref_user", true).apply();
                    textView.setText(R.string.Imsaak_Title);
                    textView2.setText((CharSequence) null);
                    Toast.makeText(this.activity, this.activity.getString(R.string.imsaak_option_enabled), 0).show();
                    return;
                }
                // true to false: store false, restore the Chourouk title and again clear the time
                // text.
                defaultSharedPreferences.edit().putBoolean("imsaak_pref_user", false).apply();
                textView.setText(R.string.Chourouk_Title);
                textView2.setText((CharSequence) null);
                Toast.makeText(this.activity, this.activity.getString(R.string.imsaak_option_disable), 0).show();
                return;
            default:
                // Opens the start drawer.
                DrawerLayout drawerLayout = this.activity.drawerLayout;
                // 8388611 is Gravity.START. A missing drawer throws IllegalArgumentException.
                drawerLayout.openDrawer(8388611);
                return;
        }
    }
}
