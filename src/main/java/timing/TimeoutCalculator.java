package timing;

/**
 * Converts timeouts given in seconds to milliseconds.
 */
public final class TimeoutCalculator {
    private TimeoutCalculator() {
    }

    public static long toMillis(long seconds) {
        return seconds * 1000L;
    }
}
