/*
 * When a capture context starts observing, reads the saved resolution string from the camera
 * store's shared preferences and passes it to the settings dispatcher. State changes, errors and
 * observation stops are ignored. If the store has no preferences or nothing is saved, the
 * dispatcher is not called.
 */
package app.prefs;

import app.camera5.FrameSource;
import app.camera3.CameraSettingsDispatcher;
import app.store.CameraStore;

import com.scandit.datacapture.core.internal.module.source.FrameSourceObserver;
import com.scandit.datacapture.core.source.FrameSourceState;

import context.listeners.DataCaptureContextHolder;

import sdk.CaptureEvent;

/** Applies the stored camera resolution ("resolution") when a capture context starts observing. */
public final class SettingsListener implements FrameSourceObserver {
    public final CameraStore store;
    public final CameraSettingsDispatcher dispatcher;

    public SettingsListener(CameraStore store, CameraSettingsDispatcher dispatcher) {
        this.store = store;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onObservationStarted(DataCaptureContextHolder context) {
        // The store's preferences may be null, so that case is treated the same as a missing key.
        String resolution = store.sharedPreferences != null
                ? store.sharedPreferences.getString("resolution", null) : null;
        if (resolution != null) {
            dispatcher.handle(resolution);
        }
    }

    @Override
    public void onStateChanged(FrameSource source, FrameSourceState state) {
    }

    @Override
    public void onError(FrameSource source, CaptureEvent error) {
    }

    @Override
    public void onObservationStopped(DataCaptureContextHolder context) {
    }
}
