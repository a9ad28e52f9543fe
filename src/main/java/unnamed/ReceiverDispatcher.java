package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.util.Log;

import com.talralix.salaty.R;
import com.talralix.salaty.ui.AlarmIkama;
import com.talralix.salaty.ui.Athan;
import com.talralix.salaty.ui.common.NoInternetActivity;
import com.talralix.salaty.ui.ikama;
import com.talralix.salaty.ui.minutesCounter;
import com.skyfishjy.library.RippleBackground;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Broadcast receiver whose behaviour is selected by {@code kind}; {@code target} is the object it acts on.
 */
public final class ReceiverDispatcher extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    /**
     * The default receiver tracks screen on and off for the shared ScreenStateMonitor.
     */
    public ReceiverDispatcher() {
        super();
        this.kind = 12;
        this.target = ScreenStateMonitor.INSTANCE;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // kind selects the branch. target must have the type that branch casts to, or the receive
        // fails with ClassCastException.
        int kind = this.kind;
        int index = 0;
        Object target = this.target;
        switch (kind) {
            case 0:
                AlarmIkama alarmIkama = (AlarmIkama) target;
                // The intent must carry an "action" extra; a missing extra makes equals throw.
                String stringExtra = intent.getStringExtra("action");
                if (stringExtra.equals("closeAlarmIkama")) {
                    Log.d("BroadcastReceiver", "ACTION CLOSE ALARMIKAMA60");
                    alarmIkama.finish();
                    alarmIkama.overridePendingTransition(0, R.anim.slide_up);
                }
                // Forwards the received intent itself to startActivity.
                if (stringExtra.equals("open")) {
                    Log.d("BroadcastReceiver", "ACTION OPEN ALARMIKAMA60");
                    alarmIkama.startActivity(intent);
                } else {
                    return;
                }
                break;
            case 1:
                ((ByteBuffer2) target).handleBroadcast();
                return;
            case 2:
                Athan athan = (Athan) target;
                if ("closeAthan".equals(intent.getAction())) {
                    Log.d("AthanActivity", "Closing Athan activity via broadcast");
                    RippleBackground rippleBackground = ((Athan) athan).rippleBackground;
                    if (rippleBackground != null) {
                        rippleBackground.b();
                    }
                    athan.finish();
                    return;
                }
                return;
            case 3:
                // These calls fail fast with NullPointerException on a null context or intent
                // before accept runs.
                context.getClass();
                intent.getClass();
                ((IntentConsumer) target).accept(intent);
                return;
            case 4:
                // Closes the screen only once the network is available again. Otherwise the
                // broadcast is ignored.
                if (AppUtils.isNetworkAvailable(context)) {
                    ((NoInternetActivity) target).finish();
                    return;
                }
                return;
            case 5:
                ikama ikamaActivity = (ikama) target;
                String stringExtra2 = intent.getStringExtra("action");
                if (stringExtra2.equals("closeIkama")) {
                    Log.d("BroadcastReceiver", "ACTION CLOSE IKAMA");
                    ikamaActivity.finish();
                    ikamaActivity.overridePendingTransition(0, R.anim.slide_up);
                }
                if (stringExtra2.equals("open")) {
                    Log.d("BroadcastReceiver", "ACTION OPEN IKAMA");
                    ikamaActivity.startActivity(intent);
                    return;
                }
                return;
            case 6:
                minutesCounter minutescounter = (minutesCounter) target;
                String stringExtra3 = intent.getStringExtra("action");
                if (stringExtra3.equals("closeMinutesCounter")) {
                    Log.d("BroadcastReceiver", "ACTION CLOSE MINUTESCOUNTER ");
                    minutescounter.finish();
                    minutescounter.overridePendingTransition(0, R.anim.slide_up);
                }
                if (stringExtra3.equals("open")) {
                    Log.d("BroadcastReceiver", "ACTION OPEN MINUTESCOUNTER ");
                    minutescounter.startActivity(intent);
                    return;
                }
                return;
            case 7:
                ((ChangeObserver) target).onChange();
                return;
            case 8:
                ((StateNotifier) target).notifyState(3);
                return;
            case 9:
                // The platform sends this action when audio output is about to switch away from
                // headphones or a similar device.
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    ((PlayerEventDispatcher) target).dispatch(new PlayerEvent(4));
                    return;
                }
                return;
            case 10:
                ReceiverRegistry registry = (ReceiverRegistry) target;
                // Matches are collected before any receiver runs, so registry changes made during
                // onReceive do not disturb the iteration. All calls run under the registry lock.
                synchronized (registry) {
                    ArrayList arrayList = new ArrayList();
                    Iterator it = registry.filters.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                            arrayList.add((BroadcastReceiver) entry.getKey());
                        }
                    }
                    int size = arrayList.size();
                    while (index < size) {
                        ((BroadcastReceiver) arrayList.get(index)).onReceive(context, intent);
                        index++;
                    }
                }
                return;
            case 11:
                ((ExecutorHolder) target).executor.execute(new ReceiverTask(this, 1, context));
                return;
            case 12:
                final ScreenStateMonitor screenMonitor = (ScreenStateMonitor) target;
                // The action must be non-null. The flag is set after notifying, so during the
                // callback screenOff still holds the previous state.
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    screenMonitor.notifyScreenState(true, screenMonitor.callback);
                    screenMonitor.screenOff = true;
                    return;
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    screenMonitor.notifyScreenState(false, screenMonitor.callback);
                    screenMonitor.screenOff = false;
                    return;
                } else {
                    return;
                }
            case 13:
                // Skips the sticky broadcast replayed at registration; only later broadcasts
                // update the route.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                AudioRouteMonitor routeMonitor = (AudioRouteMonitor) target;
                routeMonitor.update(AudioCapabilitiesFactory.create(context, intent, (AudioAttributesHolder) routeMonitor.attributes, (AudioDeviceInfo) routeMonitor.device, routeMonitor.routingState()));
                return;
            case 14:
                DeviceUnlockState unlockState = (DeviceUnlockState) target;
                // USER_PRESENT sets the flag and SCREEN_OFF clears it. Objects.equals tolerates a
                // null action.
                if (Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT")) {
                    unlockState.userPresent = true;
                    return;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    unlockState.userPresent = false;
                    return;
                } else {
                    return;
                }
            default:
                // Used for kind 15 and any other unlisted kind. A null intent or null action only
                // logs a warning.
                AnalyticsRuntime runtime = (AnalyticsRuntime) target;
                if (intent == null) {
                    AnalyticsLogger logger = runtime.logger;
                    AnalyticsRuntime.checkInitialized(logger);
                    logger.warningLog.log("App receiver called with null intent");
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    AnalyticsLogger logger = runtime.logger;
                    AnalyticsRuntime.checkInitialized(logger);
                    logger.warningLog.log("App receiver called with null action");
                    return;
                }
                // The hash only preselects the branch. equals confirms the action before it is
                // handled.
                int hashCode = action.hashCode();
                if (hashCode != -1928239649) {
                    if (hashCode == 1279883384 && action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                        AnalyticsLogger logger = runtime.logger;
                        AnalyticsRuntime.checkInitialized(logger);
                        logger.verboseLog.log("[sgtm] App Receiver notified batches are available");
                        AnalyticsScheduler scheduler = runtime.scheduler;
                        AnalyticsRuntime.checkInitialized(scheduler);
                        scheduler.runOnWorker(new AnalyticsTask(this, 6));
                        return;
                    }
                } else if (action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    // When trigger notifications are disabled, the method returns silently without
                    // logging a warning.
                    FlagLoader.load();
                    if (!runtime.settings.isEnabled(null, AnalyticsConfig.TRIGGER_NOTIFICATIONS)) {
                        return;
                    }
                    AnalyticsLogger logger = runtime.logger;
                    AnalyticsRuntime.checkInitialized(logger);
                    logger.verboseLog.log("App receiver notified triggers are available");
                    AnalyticsScheduler scheduler = runtime.scheduler;
                    AnalyticsRuntime.checkInitialized(scheduler);
                    scheduler.runOnWorker(new AnalyticsTask(runtime, 8));
                    return;
                }
                // Reached for every other action, including a hash match whose string differs.
                AnalyticsLogger logger = runtime.logger;
                AnalyticsRuntime.checkInitialized(logger);
                logger.warningLog.log("App receiver called with unknown action");
                return;
        }
    }

    public ReceiverDispatcher(AnalyticsRuntime runtime) {
        super();
        this.kind = 15;
        this.target = runtime;
    }

    /**
     * The caller must pass a target of the type the branch for i expects. Values outside 0 to 14
     * go to the analytics branch.
     */
    public ReceiverDispatcher(final Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    /**
     * playerHost is not kept; only the event dispatcher is stored.
     */
    public ReceiverDispatcher(PlayerHost playerHost, PlayerEventDispatcher eventDispatcher) {
        super();
        this.kind = 9;
        this.target = eventDispatcher;
    }
}
