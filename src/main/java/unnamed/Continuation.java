/*
 * Receives a resumption result through resumeWith and exposes its associated CoroutineContext.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface Continuation {
    void resumeWith(Object obj);

    CoroutineContext getContext();
}
