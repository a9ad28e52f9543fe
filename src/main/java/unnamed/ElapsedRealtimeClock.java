package unnamed;

import android.os.SystemClock;

/**
 * Clock following elapsed real time since boot, in nanoseconds. Mode 0 reads the nanosecond
 * source; any other mode converts the millisecond source.
 */
public final class ElapsedRealtimeClock extends BaseClock {
  public final int mode;

  public ElapsedRealtimeClock(int i) {
    super(0);
    mode = i;
  }

  @Override
  public final long nowNanos() {
    switch (mode) {
      case 0:
        return SystemClock.elapsedRealtimeNanos();
      default:
        return SystemClock.elapsedRealtime() * 1000000L;
    }
  }
}
