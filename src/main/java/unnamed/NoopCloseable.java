/*
 * Shared Closeable whose close does nothing and can be called repeatedly.
 */
package unnamed;

import java.io.Closeable;

public final class NoopCloseable implements Closeable {
    public static final NoopCloseable INSTANCE = new NoopCloseable();

    @Override
    public final void close() {
    }
}
