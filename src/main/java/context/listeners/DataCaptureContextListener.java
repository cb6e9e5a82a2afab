/*
 * Callbacks that a DataCaptureContextHolder's listeners receive. The holder itself fires
 * onContextAttached when a listener is added, and onContextDetached when one is removed, while it
 * is attached.
 */
package context.listeners;

import app.camera5.FrameSource;

import session.SessionInfo;

public interface DataCaptureContextListener {

    void onContextAttached(DataCaptureContextHolder dataCaptureContext);

    void onContextDetached(DataCaptureContextHolder dataCaptureContext);

    void onSessionStarted(DataCaptureContextHolder dataCaptureContext, SessionInfo sessionInfo);

    void onFrameSourceChanged(DataCaptureContextHolder dataCaptureContext, FrameSource frameSource);

    void onModeRemoved(DataCaptureContextHolder dataCaptureContext, CaptureMode mode);

    void onModeAdded(DataCaptureContextHolder dataCaptureContext, CaptureMode mode);

}
