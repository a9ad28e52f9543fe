/*
 * Fetches a response as a chain of futures. The request runs on a background executor unless the
 * gate rejects its URL. Failures are mapped to fallbacks, the result is transformed, and an
 * optional timeout is applied. Both stages are tracked for logging, and a callback is attached
 * before the final future is returned.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public final class ResponseFetcher implements ResponseProvider {
    public final Context context;
    public final TimeProvider clock;
    public final RequestSource requestSource;
    public final WorkExecutor executor;
    public final ScheduledExecutorService scheduler;
    public final ResponseStore cache;
    public final TimeoutPolicy timeoutPolicy;
    /**
     * Group 1 captures everything after the prefix, for example "404" from "Received error HTTP
     * response code: 404".
     */
    public static final Pattern HTTP_ERROR_PATTERN = Pattern.compile("Received error HTTP response code: (.*)");

    public ResponseFetcher(Context context, TimeProvider clock, RequestSource requestSource, WorkExecutor executor,
                           ScheduledExecutorService scheduler, ResponseStore cache, TimeoutPolicy timeoutPolicy) {
        this.context = context;
        this.clock = clock;
        this.requestSource = requestSource;
        this.executor = executor;
        this.scheduler = scheduler;
        this.cache = cache;
        this.timeoutPolicy = timeoutPolicy;
    }

    @Override
    public final ListenableFuture fetch(Info info) {
        RequestSource requestSource = this.requestSource;
        // Fallbacks run on the request source's callback executor, while the transform uses this
        // fetcher's own executor.
        WorkExecutor executor = (WorkExecutor) requestSource.callbackExecutor;

        FluentTask future;

        String url = info.request;
        RequestGate cacheManager = AppComponents.DEFAULT.cacheManager;
        // A rejected URL yields a future already failed with RequestException(1), which the
        // catching step below still handles.
        if (RequestGate.isUnusable(url)) {
            future = FutureUtil.failed(new RequestException(1));
        } else {
            future = FutureUtil.catching(
                    ((WorkExecutor) requestSource.backgroundExecutor).submitListenableCallable(new RequestTask(requestSource, 7, info)),
                    ExecutionException.class, ErrorMappers.EXECUTION_FALLBACK, executor);
        }

        // Read here on the calling thread. Binder.getCallingUid() reflects the remote caller only
        // while a binder call is being handled, and in a later callback it would give this
        // process's own uid.
        int callerUid = Binder.getCallingUid();
        TaskFuture recovered = FutureUtil.catching(future, RequestException.class, new ErrorFallback(requestSource, info, callerUid, 0), executor);
        EventForwarder forwarder = ListUtil.forContext(this.context, 11);
        LogUtil.trackFuture(recovered, forwarder);

        FluentTask future2 = FutureUtil.transform(recovered, new ResponseTransform(this, 5), this.executor);
        SettingKey enabledKey = SettingKeys.TIMEOUT_ENABLED;
        SettingsRegistry registry = SettingsRegistry.INSTANCE;
        // Optional overall timeout, configured in seconds
        if ((Boolean) registry.store.get(enabledKey)) {
            SettingKey secondsKey = SettingKeys.TIMEOUT_SECONDS;
            // The Integer setting is widened to long. A value of 30 bounds the transformed future
            // to 30 seconds, and TIMEOUT_FALLBACK handles the TimeoutException.
            long timeoutSeconds = ((Integer) registry.store.get(secondsKey)).intValue();
            future2 = FutureUtil.catching(FutureUtil.withTimeout(future2, timeoutSeconds, TimeUnit.SECONDS, this.scheduler),
                    TimeoutException.class, ErrorMappers.TIMEOUT_FALLBACK, SharedExecutors.DEFAULT);
        }

        LogUtil.trackResult(future2, this.timeoutPolicy, forwarder, false);

        CallbackAction callback = new CallbackAction(this, 24);
        WorkExecutor listenerExecutor = SharedExecutors.DEFAULT;
        // Attached to the returned future, so the callback sees the result with or without the
        // timeout.
        future2.listen(new FutureCallbackRunner(future2, 0, callback), listenerExecutor);

        return future2;
    }
}
