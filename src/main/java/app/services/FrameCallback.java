package app.services;

/**
 * Told each time a new camera frame is ready to be drawn.
 */
public interface FrameCallback {
    void onFrameAvailable();
}
