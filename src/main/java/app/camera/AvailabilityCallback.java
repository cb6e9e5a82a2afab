package app.camera;

/**
 * Told when cameras become available or unavailable; registered with an executor to run on.
 */
public interface AvailabilityCallback {
}
