/*
 * Holds one of several future-chaining steps, selected by kind, with first and second as that
 * step's untyped operands. Kinds 0 and 3 start work from a source owned by another object. Kind 1
 * builds a pipeline that wraps a kind-3 step around a list accumulator and then chains a final
 * accumulator. Kind 2 records a loaded value and its callback, and every other kind runs a
 * delegate inside a trace scope. The casts in each branch succeed only when the constructor
 * received the matching operand types.
 */
package unnamed;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChainedAsyncFunction implements AsyncFunction {

    /**
     * Selects the branch in apply and toString; apply has dedicated branches for 0 to 3, and only
     * 4 changes toString.
     */
    public final int kind;

    public final Object first;
    public final Object second;

    public ChainedAsyncFunction(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    final public ListenableFuture apply(Object input) throws IOException {
        switch (this.kind) {
            case 0:
                ChainedFutureOwner owner = (ChainedFutureOwner) this.first;
                ChainedFutureInput futureInput = (ChainedFutureInput) this.second;
                // The cast only checks that the input is null or a Void; the value itself is
                // unused.
                Void voidInput = (Void) input;
                // The source is read through owner.source.get() on every call, and the new task
                // pairs the owner with this step's second operand.
                ListenableFutureSource source = (ListenableFutureSource) owner.source.get();
                ChainedFutureTask task = new ChainedFutureTask(owner, futureInput);
                return source.start(task);
            case 1:
                List futureList = (List) this.first;
                ChainedFutureState futureState = (ChainedFutureState) input;
                int size = futureList.size();
                List results = new ArrayList(size);
                Iterator iter = futureList.iterator();
                if (iter.hasNext()) {
                    throw ElementErrors.unexpectedElement(iter);
                }

                // Two ListAccumulator instances share the same results list and size; this one is
                // handed to a kind-3 step that runs after the owner's pending source future.
                ChainedAsyncFunction resultsFunction = Callbacks.wrap(new ListAccumulator(this, results, size));
                // The pending future passes through Futures.nonCancellationPropagating before the
                // kind-3 step is chained on it with the direct executor.
                ListenableFutureBridge bridge = Futures.transformAsync(Futures.nonCancellationPropagating(futureState.owner.pendingSource.getFuture()), Callbacks.wrap(new ChainedAsyncFunction(futureState, 3, resultsFunction)), DirectExecutor.INSTANCE);
                FutureCallbackHolder callbackHolder = new FutureCallbackHolder();
                FutureListener futureListener = new FutureListener(bridge, callbackHolder);
                // The listener is registered on the bridge, and the final accumulator is then
                // chained off the listener rather than the bridge.
                bridge.addListener(futureListener, ExecutorWrapper.wrap(DirectExecutor.INSTANCE, futureListener));
                ChainedAsyncFunction finalFunction = Callbacks.wrap(new ListAccumulator(this, size, results));
                return Futures.transformAsync(futureListener, finalFunction, DirectExecutor.INSTANCE);

            case 2:
                FileSystemHolder systemHolder = (FileSystemHolder) this.first;
                LoadCallback loadCallback = (LoadCallback) this.second;
                // The Uri is taken through Futures.getDone, so this step expects
                // systemHolder.pending to be finished already.
                Uri uri = (Uri) Futures.getDone((ListenableFuture) systemHolder.pending);
                systemHolder.store(uri, input);
                // The callback is published under the holder's lock, and only after the value has
                // been stored.
                synchronized (systemHolder.lock) {
                    systemHolder.loadCallback = loadCallback;
                }
                // The input is passed through unchanged as an already-completed future.
                return Futures.immediateFuture(input);
            case 3:
                Void ignoredInput = (Void) input;
                ChainedFutureState state = (ChainedFutureState) this.first;
                ChainedAsyncFunction accumulator = (ChainedAsyncFunction) this.second;
                // Starts the accumulator on the owner's secondSource with the direct executor; the
                // Void input is ignored.
                return state.owner.secondSource.start(accumulator, DirectExecutor.INSTANCE);
            default:
                TaskCompletion taskCompletion = (TaskCompletion) this.first;
                // Reached for kind 4 and any kind above 3. The previous completion is saved so
                // that both the normal path and the failing path can restore it.
                TraceHandle traceHandle = TraceUtil.startTrace();
                TaskCompletion originalCompletion = TraceUtil.propagate(traceHandle, taskCompletion);
                AsyncFunction delegate = (AsyncFunction) this.second;
                ListenableFuture resultFuture;
                try {
                    resultFuture = delegate.apply(input);
                    // A null future from the delegate becomes an IllegalStateException, which the
                    // catch below treats like any other failure.
                    if (resultFuture == null) {
                        throw new IllegalStateException("AsyncFunction should return a ListenableFuture instead of null.");
                    }
                } catch (Throwable error) {
                    try {
                        // The error passes through ErrorUtil.propagate and is rethrown as is; the
                        // finally block restores the saved completion even if propagate throws.
                        ErrorUtil.propagate(error);
                        throw error;
                    } finally {
                        TraceUtil.propagate(traceHandle, originalCompletion);
                    }
                }
                TraceUtil.propagate(traceHandle, originalCompletion);
                return resultFuture;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                AsyncFunction delegate = (AsyncFunction) this.second;
                int length = delegate.toString().length();
                // The capacity is the delegate text length plus 14: the 13 characters of
                // "propagating=[" plus the closing bracket. A delegate printing "abc" gives
                // "propagating=[abc]", 17 characters.
                return new StringBuilder(length + 14).append("propagating=[").append(delegate).append("]").toString();
            default:
                return super.toString();
        }
    }

}
