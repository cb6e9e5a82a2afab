package delivery;

/**
 * How urgently queued events are delivered.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
