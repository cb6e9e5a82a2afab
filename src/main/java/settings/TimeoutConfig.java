package settings;

/**
 * How long network work may take to start, in seconds.
 */
public final class TimeoutConfig {
    public final long timeout;

    public TimeoutConfig(long timeout) {
        this.timeout = timeout;
    }
}
