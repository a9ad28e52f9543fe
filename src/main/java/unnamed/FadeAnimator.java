/*
 * Computes an alpha value over time from a start time, fade-in and fade-out durations, and an
 * optional fade-out start.
 */
package unnamed;

import androidx.core.math.MathUtils;

public final class FadeAnimator {
  public long startTime;
  public long endTime;
  public int fadeInDuration;
  public int fadeOutDuration;
  public float startScale;
  public float endScale;
  public float endAlpha;
  public long fadeOutStart;
  public int mode;

  public final float alphaAt(long currentTime) {
    if (currentTime < startTime) return 0.0f;
    // A negative fadeOutStart disables fade-out. With endAlpha 0.4, halfway through the fade-out
    // gives 0.6 + 0.2 = 0.8.
    if (fadeOutStart >= 0 && currentTime >= fadeOutStart) {
      float fadeOutProgress = (float) (currentTime - fadeOutStart) / fadeOutDuration;
      float clamped = MathUtils.clamp(fadeOutProgress, 0.0f, 1.0f);
      return (1.0f - endAlpha) + (endAlpha * clamped);
    }
    // Fade-in rises from 0 to 0.5, so a quarter of the way through gives 0.125.
    float fadeInProgress = (float) (currentTime - startTime) / fadeInDuration;
    float clamped = MathUtils.clamp(fadeInProgress, 0.0f, 1.0f);
    return 0.5f * clamped;
  }
}
