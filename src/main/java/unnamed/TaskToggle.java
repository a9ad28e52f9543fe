/*
 * A lazily created shared instance whose setActive starts or stops HandlerTicker.
 */
package unnamed;

import android.os.Handler;

public final class TaskToggle implements ActiveStateListener {
    public static TaskToggle instance;
    public StateCallback callback;
    public StateScheduler scheduler;
    public float delayMillis;

    public static TaskToggle getInstance(){
        if(instance == null){
            instance = new TaskToggle();
            instance.delayMillis = 0;
        }
        return instance;
    }

    @Override
    public final void setActive(boolean active){
        // true starts the ticker. false removes the pending tickRunnable and clears the handler,
        // and does nothing when the handler is already null.
        if(active){
            HandlerTicker.start();
            return;
        }
        Handler handler = HandlerTicker.handler;
        if(handler != null) {
            handler.removeCallbacks(HandlerTicker.tickRunnable);
            HandlerTicker.handler = null;
        }
    }
}
