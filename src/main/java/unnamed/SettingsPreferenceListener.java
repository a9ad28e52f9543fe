/*
 * Handles clicks, value changes and an activity result for a settings screen, with the mode given
 * at construction choosing the behavior. A click in mode 1 opens a child page on the back stack,
 * and other click modes show a 24-hour time picker seeded from a preference's summary. Changes in
 * modes 3 to 5 store a boolean in default shared preferences and, for notifications, start or stop
 * the notification service. Other change modes guard the silent-mode switch behind a permission
 * dialog, and the activity result sets that switch to match the permission.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.talralix.salaty.R;
import com.talralix.salaty.service.NotificationService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public final class SettingsPreferenceListener implements ActivityResultCallback<ActivityResult>, PreferenceCallback, PreferenceChangeCallback {

    /**
     * Picks the branch in onPreference and onPreferenceChange; onActivityResult ignores it.
     */
    public final int mode;
    public final SettingsFragment settingsFragment;

    public SettingsPreferenceListener(SettingsFragment settingsFragment, int event) {
        this.mode = event;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onPreference(Preference preference) {
        SettingsFragment settingsFragment = this.settingsFragment;
        switch (this.mode) {
            case 1:
                FragmentTransaction fragmentTransaction = settingsFragment.getParentFragmentManager().beginTransaction();
                // The child page replaces the whole activity content, and the back stack entry
                // lets Back return to these settings.
                fragmentTransaction.replace(android.R.id.content, new ChildPage(), null);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                return;
            default:
                // Locale.setDefault changes the default for later default-locale formatting across
                // the process, not only for this picker.
                Locale.setDefault(new Locale("FR", "FR"));
                // Parses only hours and minutes, so a summary of "13:15" gives hour 13 and minute
                // 15.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.FRENCH);
                Calendar instance = Calendar.getInstance();
                Preference findPreference = settingsFragment.findPreference("joumou3Athan_key");
                // The preference must have a summary, or requireNonNull throws. If the text does
                // not parse, the calendar keeps the current time and the picker opens at now.
                try {
                    instance.setTime(simpleDateFormat.parse(Objects.<CharSequence>requireNonNull(findPreference.getSummary()).toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so the picker
                // starts on the parsed 24-hour time.
                int hourOfDay = instance.get(11);
                int minute = instance.get(12);
                // The final true selects 24-hour display, and TimeSetListener receives the chosen
                // time together with the preference.
                TimePickerDialog timePickerDialog = new TimePickerDialog(settingsFragment.requireActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar, new TimeSetListener(settingsFragment, findPreference), hourOfDay, minute, true);
                timePickerDialog.setTitle(settingsFragment.getString(R.string.time_update_Jumu3a));
                // -1 and -2 are the positive and negative buttons; TimePickerDialog is its own
                // click listener.
                timePickerDialog.setButton(-1, settingsFragment.getString(R.string.Dialog_ok), timePickerDialog);
                timePickerDialog.setButton(-2, settingsFragment.getString(R.string.Dialog_cancel), timePickerDialog);
                if (timePickerDialog.getWindow() != null) {
                    timePickerDialog.getWindow().setBackgroundDrawableResource(17170445);
                }
                timePickerDialog.show();
                return;
        }
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        SettingsFragment settingsFragment = this.settingsFragment;
        // Sync the switch with the current silent mode permission
        if (settingsFragment.isSilentModeAccessGranted()) {
            TwoStatePreference switchPreference = settingsFragment.silentModePref;
            // With no switch reference, nothing is updated in either branch.
            if (switchPreference != null) {
                switchPreference.setChecked(true);
                return;
            }
            return;
        }
        TwoStatePreference switchPreference2 = settingsFragment.silentModePref;
        if (switchPreference2 != null) {
            switchPreference2.setChecked(false);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        SettingsFragment settingsFragment = this.settingsFragment;
        switch (this.mode) {
            // Cases 3 to 5 each store the new value under their own key and return true so the
            // preference accepts it.
            case 3:
                // obj must be a Boolean, or the cast throws.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(settingsFragment.requireContext()).edit();
                edit.putBoolean("daylight_saving_time", booleanValue);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                edit.apply();
                Log.d("DST", "Daylight Saving Time is " + (booleanValue ? "ON" : "OFF"));
                return true;
            case 4:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                PreferenceManager.getDefaultSharedPreferences(settingsFragment.requireContext()).edit().putBoolean("notification_pref_user", booleanValue2).apply();
                if (booleanValue2) {
                    Log.d("NotificationPref", "🔔 Notifications ENABLED");
                    // Enabling goes through startServiceSafely. Disabling sends a STOP_SERVICE
                    // intent as a foreground-service start, so the service handles its own
                    // shutdown.
                    NotificationService.startServiceSafely(settingsFragment.requireContext());
                } else {
                    Log.d("NotificationPref", "🔕 Notifications DISABLED");
                    Intent intent = new Intent(settingsFragment.requireContext(), NotificationService.class);
                    intent.setAction("STOP_SERVICE");
                    ContextCompat.startForegroundService(settingsFragment.requireContext(), intent);
                }
                return true;
            case 5:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(settingsFragment.requireContext()).edit();
                edit2.putBoolean("notification_alarm_icon", booleanValue3);
                edit2.apply();
                // Both values send the same intent: with notifications on, the service schedules
                // its alarms again with the new icon setting; with them off, it is stopped.
                String iconAction = PreferenceManager.getDefaultSharedPreferences(settingsFragment.requireContext())
                        .getBoolean("notification_pref_user", true) ? "ACTION_RECALCULATE_PRAYER_TIMES" : "STOP_SERVICE";
                // The branches differ only in their log text. The action comes from
                // notification_pref_user, which counts as on when unset because its default is
                // true.
                if (booleanValue3) {
                    Log.d("NotificationPrefAlarmIcon", "Notifications Alarm Icon SHOWED");
                    Intent intent2 = new Intent(settingsFragment.requireContext(), NotificationService.class);
                    intent2.setAction(iconAction);
                    ContextCompat.startForegroundService(settingsFragment.requireContext(), intent2);
                } else {
                    Log.d("NotificationPrefAlarmIcon", "Notifications Alarm Icon HIDED");
                    Intent intent3 = new Intent(settingsFragment.requireContext(), NotificationService.class);
                    intent3.setAction(iconAction);
                    ContextCompat.startForegroundService(settingsFragment.requireContext(), intent3);
                }
                return true;
            // Every mode other than 3, 4 and 5 reaches this branch.
            default:
                // Enabling needs the silent mode permission first; ask for it and keep the switch off
                if ((Boolean) obj && !settingsFragment.isSilentModeAccessGranted()) {
                    new AlertDialog.Builder(settingsFragment.requireContext()).setTitle(R.string.DND_dialogue_title).setMessage(R.string.DND_dialogue_message).setPositiveButton(R.string.DND_dialogue_next, new SettingsDialogListener(settingsFragment, 0)).setNegativeButton(R.string.Dialog_cancel, new SettingsDialogListener(settingsFragment, 1)).setCancelable(false).show();
                    // Returning false rejects the change, so the switch stays off. Because the
                    // dialog is not cancelable, it closes only through one of its two buttons.
                    return false;
                }
                // Turning the switch off, or on with access already granted, is accepted at once.
                return true;
        }
    }
}
