/*
 * Picks an ElapsedClock variant once, at class load, by probing SystemClock.
 */
package unnamed;

import android.os.SystemClock;

public abstract class ClockSource {
  public static final Clock clock;

  static {
    ElapsedClock elapsedClock;
    // If the nanosecond call throws, variant 1 is chosen instead of 0.
    try {
      SystemClock.elapsedRealtimeNanos();
      elapsedClock = new ElapsedClock(0);
    } catch (Throwable unused) {
      SystemClock.elapsedRealtime();
      elapsedClock = new ElapsedClock(1);
    }
    clock = elapsedClock;
  }
}
