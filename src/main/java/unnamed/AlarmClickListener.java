package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;
import com.talralix.salaty.ui.main.MainActivity;
import java.util.HashMap;

/**
 * A tap on a prayer's alarm button moves its mode on: SOUND, VIBRATE, SILENT, then SOUND again.
 * The new mode is saved in alarm_prefs under the button's key and shown on the button.
 */
public final class AlarmClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final HashMap<ImageButton, String> buttonToAlarmKey;
    public final HashMap<String, String> alarmStates;
    public final AlarmIconSetter iconSetter;
    public final SharedPreferences alarmPrefs;

    public AlarmClickListener(MainActivity activity, HashMap<ImageButton, String> buttonToAlarmKey,
                              HashMap<String, String> alarmStates, AlarmIconSetter iconSetter, SharedPreferences alarmPrefs) {
        this.activity = activity;
        this.buttonToAlarmKey = buttonToAlarmKey;
        this.alarmStates = alarmStates;
        this.iconSetter = iconSetter;
        this.alarmPrefs = alarmPrefs;
    }

    @Override
    public void onClick(View v) {
        ImageButton button = (ImageButton) v;
        String key = buttonToAlarmKey.get(button);
        if (key == null) {
            return;
        }
        String mode = alarmStates.get(key);
        String next;
        if ("SOUND".equals(mode)) {
            next = "VIBRATE";
        } else if ("VIBRATE".equals(mode)) {
            next = "SILENT";
        } else {
            next = "SOUND";
        }
        alarmStates.put(key, next);
        alarmPrefs.edit().putString(key, next).apply();
        iconSetter.accept(button, next);
    }
}
