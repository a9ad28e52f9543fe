/*
 * Pairs an owner with a list of listeners that starts empty and is never replaced.
 */
package unnamed;

import java.util.ArrayList;

public final class ListenerRegistry {
    public final ListenerOwner owner;
    public final ArrayList<Object> listeners = new ArrayList<>();

    public ListenerRegistry(ListenerOwner owner) {
        this.owner = owner;
    }
}
