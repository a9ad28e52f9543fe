/*
 * Wraps a Continuation under a separately supplied CoroutineContext: resumeWith forwards results
 * to the delegate, while getContext reports the stored context instead of the delegate's own.
 */
package unnamed;

public final class DelegatingContinuation implements Continuation, CoroutineStackFrame {
    public final Continuation delegate;
    public final CoroutineContext context;

    public DelegatingContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        this.delegate = continuation;
        this.context = coroutineContext;
    }

    @Override // unnamed.CoroutineStackFrame
    public final CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.delegate;
        // The delegate counts as the caller frame only when it is itself a CoroutineStackFrame;
        // otherwise null ends the chain here.
        CoroutineStackFrame frame = continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) continuation : null;
        return frame;
    }

    @Override // unnamed.Continuation
    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }

    @Override // unnamed.Continuation
    public final CoroutineContext getContext() {
        return this.context;
    }
}
