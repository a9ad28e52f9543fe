/*
 * Holds two shared atomic references that start empty; the static block creates an AtomicBoolean
 * but keeps no reference to it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceHolder {
    public static final AtomicReference cachedOne = new AtomicReference<>();
    public static final AtomicReference cachedTwo = new AtomicReference<>();

    static {
        new AtomicBoolean();
    }
}
