package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Receives the FCM registration token that SalatyApp asks for at start; a failed fetch is only logged. */
public final class EventFilter implements OnCompleteListener<String> {

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("SalatyApp", "Fetching FCM registration token failed", task.getException());
            return;
        }
        Log.d("SalatyApp", "FCM registration token: " + task.getResult());
    }
}
