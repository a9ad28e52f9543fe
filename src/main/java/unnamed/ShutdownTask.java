package unnamed;

import android.util.Log;

/** The shutdown hook MainActivity registers with the runtime: it logs that the process ends. */
public final class ShutdownTask extends Thread {

    @Override
    public void run() {
        Log.d("MainActivity", "Process shutting down");
    }
}
