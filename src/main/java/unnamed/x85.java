/*
 * Joins two futures into one scheduled handle: result, completion state and listeners come from
 * the DelegateFuture, while the remaining delay and ordering come from the ScheduledFuture.
 * Cancelling goes to the delegate first and reaches the scheduled future only when that succeeds.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class x85 extends nh implements ScheduledFuture, ListenableFuture, Future {
    public final DelegateFuture listenableFuture;
    public final ScheduledFuture scheduledFuture;

    public x85(final DelegateFuture listenableFuture, final ScheduledFuture scheduledFuture) {
        this.listenableFuture = listenableFuture;
        this.scheduledFuture = scheduledFuture;
    }

    @Override
    public final Object F() {
        return this.listenableFuture;
    }

    @Override
    public final void addListener(final Runnable runnable, final Executor executor) {
        this.listenableFuture.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(final boolean b) {
        // If the delegate is already done or cancelled, this returns false and the scheduled
        // future is left as it is.
        final boolean cancel = this.listenableFuture.cancel(b);
        if (cancel) {
            this.scheduledFuture.cancel(b);
        }
        return cancel;
    }

    @Override
    public final int compareTo(final Object o) {
        // Ordering follows the scheduled future's delay; an argument that is not a Delayed throws
        // ClassCastException.
        return this.scheduledFuture.compareTo((Delayed) o);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.listenableFuture.get();
    }

    @Override
    public final long getDelay(final TimeUnit timeUnit) {
        return this.scheduledFuture.getDelay(timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        return this.listenableFuture.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.listenableFuture.isDone();
    }

    @Override
    public final Object get(final long n, final TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.listenableFuture.get(n, timeUnit);
    }
}
