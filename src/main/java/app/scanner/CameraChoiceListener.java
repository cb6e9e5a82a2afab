package app.scanner;

import app.camera5.FrameSource;

import com.scandit.datacapture.core.source.FrameSourceState;
import com.scandit.datacapture.core.ui.DataCaptureViewListener;

import context.listeners.DataCaptureContextHolder;

import valmeMex.valmeMex.activities.ScanActivity;

/**
 * Chooses the camera when the device has both: once the capture view has a size, the
 * world-facing source (primary) becomes the context's frame source and is switched on; the
 * user-facing one (backup) stays off. Later size changes keep the choice.
 */
public final class CameraChoiceListener implements DataCaptureViewListener {
    public final ScanActivity activity;
    public final FrameSource primary;
    public final FrameSource backup;
    private boolean chosen;

    public CameraChoiceListener(ScanActivity activity, FrameSource primary, FrameSource backup) {
        this.activity = activity;
        this.primary = primary;
        this.backup = backup;
    }

    @Override
    public void onSizeChanged(int width, int height, int screenRotation) {
        if (chosen || width <= 0 || height <= 0) {
            return;
        }
        chosen = true;
        FrameSource source = primary != null ? primary : backup;
        DataCaptureContextHolder context = activity.dataCaptureView.getDataCaptureContext();
        DataCaptureContextHolder.applyFrameSource(context, source);
        source.switchToState(FrameSourceState.ON, null);
    }
}
