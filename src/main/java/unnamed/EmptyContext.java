/*
 * Implements the empty coroutine context as one shared instance. Lookups find nothing, removing a
 * key returns itself, fold returns the initial value, and plus returns the other context, so this
 * is the identity for plus.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override // unnamed.CoroutineContext
    public final Element get(Key key) {
        // A null key throws through getClass(), although the result is always null.
        key.getClass();
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override // unnamed.CoroutineContext
    public final CoroutineContext minusKey(Key key) {
        key.getClass();
        return this;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    @Override // unnamed.CoroutineContext
    public final Object fold(Object obj, Operation operation) {
        return obj;
    }

    @Override // unnamed.CoroutineContext
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        coroutineContext.getClass();
        return coroutineContext;
    }
}
