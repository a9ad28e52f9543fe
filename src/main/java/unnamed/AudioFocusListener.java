package unnamed;

import android.media.AudioManager;
import android.util.Log;

import com.talralix.salaty.service.NotificationService;

/**
 * Audio focus listener of the athan: a permanent loss of focus stops the athan.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    @Override
    public final void onAudioFocusChange(int focusChange) {
        Log.d("NotificationService", "Audio focus changed: " + focusChange);
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            NotificationService.stopAthan();
        }
    }
}
