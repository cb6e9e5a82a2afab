package app.scanner;

import com.scandit.datacapture.core.ui.DataCaptureViewListener;

import valmeMex.valmeMex.activities.ScanActivity;

/** Re-applies the scan activity's scan mode when its capture view changes size, so the scan area follows the orientation. */
public final class ScanViewListener implements DataCaptureViewListener {
    public final ScanActivity activity;

    public ScanViewListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int width, int height, int screenRotation) {
        int mode = activity.scanMode;
        if (mode == 0) {
            return;
        }
        // setScanMode skips an unchanged mode, so it is cleared first.
        activity.scanMode = 0;
        activity.setScanMode(mode);
    }
}
