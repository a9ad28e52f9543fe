/*
 * A Closeable whose close gets a LogStore from streamSupplier and closes it. streamSupplier must
 * be set before close is called.
 */
package unnamed;

import java.io.Closeable;

public final class ResourceCloser implements Closeable {
    public InstanceSupplier lifecycleHandler;
    public InstanceSupplier cacheSource;
    public ActionHandler sessionHolder;
    public InstanceSupplier primarySource;
    public SessionState sessionState;
    public InstanceSupplier streamSupplier;

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        ((LogStore) this.streamSupplier.get()).close();
    }
}
