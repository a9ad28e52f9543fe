/*
 * Declares how callbacks are registered and removed for an event class, optionally paired with an
 * Executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface EventBus2 {
    void subscribe(Class eventType, EventCallback handler);

    void subscribe(Class eventType, Executor executor, EventCallback handler);

    void unsubscribe(Class eventType, EventCallback handler);

}
