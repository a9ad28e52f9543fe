/*
 * Pairs the given context source with a byte buffer pool that this holder creates itself.
 */
package unnamed;

public final class CacheHolder {
    public final ContextSource2 source;
    public final ByteBufferPool cache;

    public CacheHolder(ContextSource2 source) {
            this.source = source;
            this.cache = new ByteBufferPool(4);
        }
    }
