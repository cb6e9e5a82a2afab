package app.provider;

/**
 * One step of a ProgressTask: a fixed fraction (ProgressState) or the final response.
 */
public interface ProgressValue {
}
