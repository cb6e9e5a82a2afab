/*
 * Does nothing on session start, frame source change or context attach and detach. Its mode
 * callbacks attach an added mode to the given context and detach a removed mode by attaching it to
 * null. Every DataCaptureContextHolder puts one of these into its listener set during
 * construction.
 */
package context.listeners;

import app.camera5.FrameSource;

import session.SessionInfo;

public final class DefaultContextListener implements DataCaptureContextListener {
    @Override
    public final void onSessionStarted(DataCaptureContextHolder dataCaptureContext, SessionInfo sessionInfo) {
    }

    @Override
    public final void onModeAdded(DataCaptureContextHolder dataCaptureContext, CaptureMode mode) {
        mode.attachTo(dataCaptureContext);
    }

    @Override
    public final void onContextAttached(DataCaptureContextHolder dataCaptureContext) {
    }

    @Override
    public final void onContextDetached(DataCaptureContextHolder dataCaptureContext) {
    }

    @Override
    public final void onModeRemoved(DataCaptureContextHolder dataCaptureContext, CaptureMode mode) {
        mode.attachTo(null);
    }

    @Override
    public final void onFrameSourceChanged(DataCaptureContextHolder dataCaptureContext, FrameSource oldFrameSource) {
    }
}
