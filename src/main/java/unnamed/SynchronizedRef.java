/*
 * Holds a Listener2 reference whose writes go through a dedicated lock object.
 */
package unnamed;

public final class SynchronizedRef {
    public final Object lock = new Object();
    public Listener2 value;

    public final void setValue(Listener2 value) {
        synchronized (this.lock) {
            this.value = value;
        }
    }
}
