/*
 * Mode add and remove callbacks that carry a CaptureEvent rather than the mode.
 */
package context.listeners;

import sdk.CaptureEvent;

public interface ModeListener {
    void onModeRemoved(DataCaptureContextHolder dataCaptureContext, CaptureEvent event);

    void onModeAdded(DataCaptureContextHolder dataCaptureContext, CaptureEvent event);
}
