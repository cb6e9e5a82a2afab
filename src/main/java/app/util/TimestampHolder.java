package app.util;

/** A shared, updatable timestamp (uptime millis). */
public final class TimestampHolder {
    public volatile long value;
}
