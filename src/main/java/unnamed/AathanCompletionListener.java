package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.talralix.salaty.service.NotificationService;

/**
 * MediaPlayer completion listener of the athan: releases the player and closes the athan screen.
 */
public final class AathanCompletionListener implements MediaPlayer.OnCompletionListener {

    public final Context context;

    public AathanCompletionListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        Log.d("NotificationService", "Athan playback completed");
        NotificationService.stopAthan();
        NotificationService.sendCloseAthanBroadcast(context);
    }
}
