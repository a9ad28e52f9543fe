/*
 * Forwards load and format events from a child source to the owning grouped source's listeners,
 * after translating the child's period into the owner's. Each callback first calls updateSession.
 * That call resolves the period, marks the session active and replaces the event and DRM
 * dispatchers whenever their period differs. Events whose period cannot be resolved are dropped.
 * The two dispatchers start with no period and are swapped for new ones, never changed in place.
 */
package unnamed;

import j$.util.Objects;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoadEventForwarder implements SourceEventListener, DrmEventListener {

    public final GroupedMediaSource owner;
    public ListenerDispatcher eventListeners;
    public PeriodDispatcher drmListeners;
    public final Object session;

    public LoadEventForwarder(GroupedMediaSource adaptiveMediaSourceEventListener, Object session) {
        this.owner = adaptiveMediaSourceEventListener;
        ListenerDispatcher dispatcher = adaptiveMediaSourceEventListener.eventDispatcher;
        // Both initial dispatchers wrap the owner's current listener lists with a null period.
        this.eventListeners = new ListenerDispatcher((CopyOnWriteArrayList) dispatcher.listeners, null, 17, false);
        this.drmListeners = new PeriodDispatcher((CopyOnWriteArrayList) adaptiveMediaSourceEventListener.drmDispatcher.listeners, (PeriodKey) null, false);
        this.session = session;
    }

    // Maps the child's period to the owner's one and refreshes the dispatchers when it changed
    public final boolean updateSession(PeriodKey periodKey) {
        PeriodKey periodId;
        GroupedMediaSource source = this.owner;
        // A null period skips resolution and counts as success, moving both dispatchers to no
        // period.
        if (periodKey != null) {
            periodId = source.resolvePeriod(this.session, periodKey);
            // The owner cannot map this period, so the event is not forwarded.
            if (periodId == null) {
                return false;
            }
        } else {
            periodId = null;
        }
        // Marked active on every accepted event, even when the period is unchanged.
        source.markActive(this.session);
        ListenerDispatcher listeners = this.eventListeners;
        // A dispatcher is rebuilt only when its period changes. Repeated events for period A reuse
        // it, while a move from A to B, or to null, binds a new one to the owner's listener list
        // as it is now.
        if (!Objects.equals((PeriodKey) listeners.periodKey, periodId)) {
            this.eventListeners = new ListenerDispatcher((CopyOnWriteArrayList) source.eventDispatcher.listeners, periodId, 17, false);
        }
        if (!Objects.equals((PeriodKey) this.drmListeners.periodKey, periodId)) {
            this.drmListeners = new PeriodDispatcher((CopyOnWriteArrayList) source.drmDispatcher.listeners, periodId, false);
        }
        return true;
    }

    public final void reportEventTimes(LoadData loadData, PeriodKey periodKey) {
        // Runs the load's start time and then its end time through the owner's mapTime for this
        // session. The periodKey argument is not read here.
        long start = loadData.startTime;
        GroupedMediaSource source = this.owner;
        Object session = this.session;
        source.mapTime(start, session);
        source.mapTime(loadData.endTime, session);
    }

    @Override
    public final void onLoadCompleted(int i, PeriodKey periodKey, LoadInfo loadInfo, LoadData loadData) {
        if (updateSession(periodKey)) {
            // Read after updateSession so the dispatcher carries the period that was just set.
            ListenerDispatcher listeners = this.eventListeners;
            reportEventTimes(loadData, periodKey);
            listeners.dispatch(new CompletedEventTask(listeners, loadInfo, loadData, 18));
        }
    }

    @Override
    public final void onLoadStarted(int i, PeriodKey periodKey, LoadInfo loadInfo, LoadData loadData, int count) {
        if (updateSession(periodKey)) {
            ListenerDispatcher listeners = this.eventListeners;
            reportEventTimes(loadData, periodKey);
            listeners.dispatch(new StartedEventTask(listeners, loadInfo, loadData, count));
        }
    }

    @Override
    public final void onLoadCanceled(int i, PeriodKey periodKey, LoadInfo loadInfo, LoadData loadData) {
        if (updateSession(periodKey)) {
            ListenerDispatcher listeners = this.eventListeners;
            reportEventTimes(loadData, periodKey);
            listeners.dispatch(new CanceledEventTask(listeners, loadInfo, loadData, 18, false));
        }
    }

    @Override
    public final void onLoadError(int i, PeriodKey periodKey, LoadInfo loadInfo, LoadData loadData, IOException error, boolean z) {
        if (updateSession(periodKey)) {
            ListenerDispatcher listeners = this.eventListeners;
            reportEventTimes(loadData, periodKey);
            listeners.dispatch(new ErrorEventTask(listeners, loadInfo, loadData, error, z));
        }
    }

    @Override
    public final void onFormatChanged(int i, PeriodKey periodKey, LoadData loadData) {
        if (updateSession(periodKey)) {
            ListenerDispatcher listeners = this.eventListeners;
            reportEventTimes(loadData, periodKey);
            listeners.dispatch(new PeriodDispatcher(listeners, loadData));
        }
    }
}
