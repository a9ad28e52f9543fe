package unnamed;

import android.widget.ImageButton;
import com.talralix.salaty.R;
import java.util.function.BiConsumer;

/** Shows a prayer's alarm mode (alarm_prefs: "SOUND", "VIBRATE" or "SILENT") on its alarm button. */
public final class AlarmIconSetter implements BiConsumer<ImageButton, String> {

    @Override
    public void accept(ImageButton button, String mode) {
        if ("VIBRATE".equals(mode)) {
            button.setImageResource(R.drawable.alarm_vibrate);
        } else if ("SILENT".equals(mode)) {
            button.setImageResource(R.drawable.alarm_silent);
        } else {
            button.setImageResource(R.drawable.alarm_sound);
        }
    }
}
