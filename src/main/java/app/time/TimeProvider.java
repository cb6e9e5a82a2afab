package app.time;

/**
 * The clock settings are stamped with.
 */
public interface TimeProvider {
    long currentTimeMillis();
}
