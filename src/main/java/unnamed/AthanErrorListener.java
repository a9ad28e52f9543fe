/*
 * Handles a MediaPlayer failure during the athan by logging both error codes, clearing the pending
 * flag, stopping playback and broadcasting that the athan screen should close.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.talralix.salaty.service.NotificationService;

/**
 * MediaPlayer error listener that stops the athan and closes its screen.
 */
public final class AthanErrorListener implements MediaPlayer.OnErrorListener {

    public final Context context;

    public AthanErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("NotificationService", "MediaPlayer error: " + what + " / " + extra);
        NotificationService.athanPending = false;

        NotificationService.stopAthan();
        NotificationService.sendCloseAthanBroadcast(context);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
