package app.provider;

/**
 * A progress task paired with its current status (see TaskState).
 */
public interface StateHolder {
}
