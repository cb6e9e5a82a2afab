package app.camera3;

/** Whether a camera controller's capture runs, as told to its listeners on a start or stop. */
public final class CaptureState {
    public final boolean running;

    public CaptureState(boolean running) {
        this.running = running;
    }
}
