package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.firebase.FirebaseApp;

/** Process start-up: brings up the default FirebaseApp before SalatyApp asks Firebase Messaging for a token. */
public final class AppInitializer {

    public static void initialize(Context context) {
        if (FirebaseApp.initializeApp(context) == null) {
            Log.w("SalatyApp", "FirebaseApp could not be initialized (no Firebase options)");
        }
    }
}
