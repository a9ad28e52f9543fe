/*
 * Forwards events to an AdEventController held weakly, so the handler does not keep the controller
 * reachable; once it is collected, events are ignored. An accepted event marks the controller's
 * monitor as active and, when the eventSignals flag is on, records an event on its tracker, plus a
 * signal if the event map has a non-empty "sccg" entry.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

public final class EventListenerWrapper implements EventHandler {
    /**
     * Kind 0 filters on the event name; any other value accepts every event.
     */
    public final int kind;
    public final WeakReference ref;

    public EventListenerWrapper(AdEventController controller, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.ref = new WeakReference(controller);
                return;
            default:
                this.ref = new WeakReference(controller);
                return;
        }
    }

    @Override
    public final void onEvent(Object obj, Map map) {
        int i = this.kind;
        Reference reference = this.ref;
        switch (i) {
            case 0:
                AdEventController controller = (AdEventController) reference.get();
                if (controller != null) {
                    ImpressionTracker tracker = controller.tracker;
                    String str = (String) map.get("eventName");
                    // Kind 0 drops every event whose "eventName" is not "_ac", including events
                    // with no name.
                    if (!"_ac".equals(str)) {
                        return;
                    }
                    controller.monitor.onActivity();
                    // The flag value is unboxed, so the setting must hold a Boolean for this key.
                    if (((Boolean) AdSettings.instance.flags.get(AdFlags.eventSignals)).booleanValue()) {
                        tracker.recordEvent();
                        // TextUtils.isEmpty treats a missing entry and an empty string alike, and
                        // either one skips recordSignal.
                        if (TextUtils.isEmpty((CharSequence) map.get("sccg"))) {
                            return;
                        }
                        tracker.recordSignal();
                        return;
                    }
                    return;
                }
                return;
            default:
                AdEventController defaultController = (AdEventController) reference.get();
                if (defaultController != null) {
                    ImpressionTracker defaultTracker = defaultController.tracker;
                    defaultController.monitor.onActivity();
                    if (((Boolean) AdSettings.instance.flags.get(AdFlags.eventSignals)).booleanValue()) {
                        defaultTracker.recordEvent();
                        if (TextUtils.isEmpty((CharSequence) map.get("sccg"))) {
                            return;
                        }
                        defaultTracker.recordSignal();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
