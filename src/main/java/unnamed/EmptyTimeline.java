/*
 * A timeline with no windows and no periods. Both counts are zero, every index lookup throws
 * IndexOutOfBoundsException because no index is valid, and a uid lookup reports -1.
 */
package unnamed;

public final class EmptyTimeline extends Timeline {
  @Override
  public final int getWindowCount() {
    return 0;
  }

  @Override
  public final TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionUs) {
    throw new IndexOutOfBoundsException();
  }

  @Override
  public final int getPeriodCount() {
    return 0;
  }

  @Override
  public final TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
    throw new IndexOutOfBoundsException();
  }

  @Override
  public final int getIndexOfPeriod(Object uid) {
    return -1;
  }

  @Override
  public final Object getUidOfPeriod(int periodIndex) {
    throw new IndexOutOfBoundsException();
  }
}
