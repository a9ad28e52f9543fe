package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * MediaPlayer prepared listener of the athan: starts playback once prepareAsync is done.
 */
public final class AathanPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer mp) {
        Log.d("NotificationService", "Athan prepared, starting playback");
        mp.start();
    }
}
