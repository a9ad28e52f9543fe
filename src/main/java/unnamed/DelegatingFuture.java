/*
 * Future that holds another ListenableFuture; run() hands the held delegate to setDelegate, and
 * afterDone() drops it.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class DelegatingFuture extends AbstractFutureBase implements Runnable {
    public ListenableFuture delegate;

    @Override
    public final void afterDone() {
        this.delegate = null;
    }

    @Override
    public final String pendingToString() {
        ListenableFuture future = delegate;

        if (future != null) {
            return "delegate=[" + future + "]";
        }
        else {
            return null;
        }
    }

    @Override
    public final void run() {
        ListenableFuture future = delegate;

        // Once afterDone has cleared the field, run does nothing.
        if (future != null) {
            setDelegate(future);
        }
    }
}
