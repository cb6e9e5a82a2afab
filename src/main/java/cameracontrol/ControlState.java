package cameracontrol;

/**
 * The state of one camera control: whether it is active, whether a session update waits for it to
 * become active, the control implementation, the executor its callbacks run on and the completer
 * of the update in flight (null when none).
 */
public final class ControlState {
    public boolean active;
    public boolean pendingUpdate;
    public Object control;
    public Object executor;
    public Object pendingCompleter;
}
