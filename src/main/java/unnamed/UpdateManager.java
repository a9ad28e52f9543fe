/*
 * Runs named updates for one client. The constructor takes the key from the client's name, wraps
 * task-runner and client factories in jl1 holders, builds a scheduler and a tracer, and registers
 * a first DelayedCallback. scheduleUpdate opens a trace span, submits a canceller and then the
 * update task to the scheduler, hands the future and the runner's bridge to kf0, and returns a
 * FutureListener tied to that future. The callbacks list is shared state guarded by lock.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class UpdateManager {
    public final LoadCallback loadCallback;
    public final jl1 lazyExecutor;
    public final FileSystemHolder client;
    public final jl1 taskRunner;
    public final CustomTabLaunchRequest scheduler;
    public final Tracer tracer;
    public final String key;
    public final Object lock;
    /**
     * Guarded by lock; addCallback is the only writer in this class.
     */
    public List callbacks;

    public UpdateManager(final FileSystemHolder client, final LoadCallback loadCallback) {
        this.taskRunner = new jl1(new TaskRunnerFactory(this, 15));
        this.lock = new Object();
        this.callbacks = new ArrayList();
        this.client = client;
        this.loadCallback = loadCallback;
        this.key = (String) client.name;
        this.lazyExecutor = new jl1(new ClientFactory(client));
        this.scheduler = new CustomTabLaunchRequest(11);
        this.tracer = new Tracer();
        // Registering through addCallback here means every instance starts with this
        // DelayedCallback in callbacks.
        this.addCallback(new DelayedCallback(this, 4));
    }

    public final void addCallback(final sb function) {
        synchronized (this.lock) {
            this.callbacks.add(function);
        }
    }

    public final FutureListener scheduleUpdate(final UpdateRequest updateRequest, final UpdateOptions updateOptions) {
        final ChainedAsyncFunction chained = Callbacks.chain(new DelayedCallback(updateRequest, 3));
        final DescriptorFactory clock = ClockSource.clock;
        sw4.j(clock, "ticker");
        clock.read();
        final String value = String.valueOf(this.key);
        // String.valueOf turns a null key into "null", so the span is named "Update " followed by
        // the key text; the length check only skips concat for an empty key.
        final TraceSpan span = this.tracer.start((value.length() != 0) ? "Update ".concat(value) : new String("Update "));
        FutureListener result;
        try {
            // d0 supplies the bridge that both the canceller submitted first and the update task
            // receive.
            final ListenableFutureBridge bridge = (ListenableFutureBridge) this.taskRunner.d0();
            final CustomTabLaunchRequest scheduler = this.scheduler;
            scheduler.submit(
                    new FutureCanceller(bridge, 14),
                    b10.INSTANCE);
            final ListenableFuture future = scheduler.submit(
                    Callbacks.callable(new UpdateTask(this, bridge, chained, updateOptions, 29)),
                    b10.INSTANCE);
            kf0.propagateCancellation(future, bridge);
            kf0.e(this.loadCallback);
            final FutureCallbackHolder callbackHolder = new FutureCallbackHolder();
            final int flags = FutureFlags.FLAGS;
            // The FutureListener is both the returned handle and a listener on the future, run
            // through the wrapped b10 executor.
            result = new FutureListener(future, callbackHolder);
            future.addListener(result, ExecutorWrapper.wrap(b10.INSTANCE, result));
            span.attach(result);
        } catch (final Throwable t) {
            try {
                span.close();
            } catch (final Throwable t2) {
                t.addSuppressed(t2);
            }
            throw t;
        }
        // On success the span is closed only after the result has been attached to it.
        span.close();
        return result;
    }
}
