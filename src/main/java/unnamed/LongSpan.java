/*
 * Range over two longs whose seek methods return constants: a zero offset for any input, a
 * previous value of -1 and a fixed maximum count.
 */
package unnamed;

public final class LongSpan extends LongRangeBase implements RangeSeeker {
    @Override
    public final int getMaxCount() {
        return -2147483647;
    }

    @Override
    public final long getOffset(long j) {
        return 0L;
    }

    @Override
    public final long getPrevious() {
        return -1L;
    }

    public LongSpan(long j, long j2) {
        super(j, j2);
    }
}
