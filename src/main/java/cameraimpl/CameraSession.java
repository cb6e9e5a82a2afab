package cameraimpl;

/**
 * A camera's open session as seen by its users: active tells whether it may resume on its own,
 * state is its internal state (4 waits to open), and tryOpen tries to open the camera device.
 */
public abstract class CameraSession {
    public boolean active;
    public int state;

    public abstract void tryOpen(boolean fromScheduledReopen);
}
