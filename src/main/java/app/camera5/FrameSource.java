/*
 * Declares what callers need from a frame source: its current and desired states, an asynchronous
 * state switch reported through a promise, removal of state listeners, and the underlying native
 * frame source.
 */
package app.camera5;

import app.listeners.StateListener;

import com.scandit.datacapture.core.internal.module.source.NativeFrameSource;
import com.scandit.datacapture.core.source.FrameSourceState;

public interface FrameSource {
    FrameSourceState getState();

    FrameSourceState getDesiredState();

    void removeStateListener(StateListener stateListener);

    void switchToState(FrameSourceState desiredState, androidx.fragment.app.ObjectHolder promise);

    NativeFrameSource getFrameSource();
}
