package unnamed;

import android.content.SharedPreferences;
import com.talralix.salaty.ui.main.MainActivity;
import java.util.TimerTask;

/** The main screen's one-second tick: runs SwitchTaskRunnable kind 11 (refresh of the screen) on the UI thread. */
public final class MainScreenTick extends TimerTask {
    public final MainActivity activity;
    public final SharedPreferences preferences;

    public MainScreenTick(MainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new SwitchTaskRunnable(this, 11, preferences));
    }
}
