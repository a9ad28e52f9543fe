/*
 * Holds a retry deadline for an owner. It starts at one attempt, so the first deadline is now plus
 * the base delay, capped by the maximum.
 */
package unnamed;

import java.util.Objects;

public final class DeadlineTracker {
  public final NullChecks owner;
  public long deadline;
  public int attempts;

  public DeadlineTracker(NullChecks owner) {
    this.owner = owner;
    this.attempts = 1;
    this.deadline = computeDeadline();
  }

  // Doubles the base delay once per extra attempt, capped at the maximum delay.
  public final long computeDeadline() {
    NullCheck.checkNotNull(owner);
    long base = (Long) ConfigKeys.BASE_DELAY.get(null);
    long delay = base;
    long maxDelay = (Long) ConfigKeys.MAX_DELAY.get(null);
    // With base 1000, maximum 5000 and attempts 4, delay goes 2000, 4000, 8000, and min then gives
    // 5000.
    for (int i = 1; i < attempts; i++) {
      delay += delay;
      if (delay >= maxDelay) {
        break;
      }
    }
    Objects.requireNonNull(owner.getConfig());
    long now = System.currentTimeMillis();
    long actualDelay = Math.min(delay, maxDelay);
    return now + actualDelay;
  }

}
