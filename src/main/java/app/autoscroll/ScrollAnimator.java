package app.autoscroll;

/**
 * Ramps an auto-scroll up and down. Times are in animation-clock milliseconds; endTime is -1
 * while scrolling goes on. currentRatio is the ramp value when the scroll was asked to stop,
 * duration the ramp-down time, and scaleFactor the scroll speed in pixels per millisecond.
 */
public final class ScrollAnimator {
    public long startTime;
    public long endTime = -1L;
    public long lastTime;
    public float currentRatio;
    public int rampUpDuration;
    public int duration;
    public float scaleFactor;

    /**
     * Ramp value at time now: rises from 0 to 0.5 over rampUpDuration, and after endTime goes
     * from 1 - currentRatio up to 1 over duration.
     */
    public float interpolate(long now) {
        if (now < startTime) {
            return 0.0f;
        }
        if (endTime < 0 || now < endTime) {
            return 0.5f * clamp((now - startTime) / (float) rampUpDuration);
        }
        return (1.0f - currentRatio) + currentRatio * clamp((now - endTime) / (float) duration);
    }

    private static float clamp(float value) {
        return value < 0.0f ? 0.0f : Math.min(value, 1.0f);
    }
}
