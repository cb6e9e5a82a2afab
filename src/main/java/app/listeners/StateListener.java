package app.listeners;

import app.camera5.FrameSource;

import java.util.Set;

/**
 * Waits for a frame source to reach one of the target states, then tells its callback once.
 */
public final class StateListener {
    /** Told when the source reached a target state. */
    public interface Callback {
        void onStateReached(FrameSource source);
    }

    public final Set targetStates;
    public final Callback callback;

    public StateListener(Set targetStates, Callback callback) {
        this.targetStates = targetStates;
        this.callback = callback;
    }
}
