package capture;

import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.camera2.impl.Camera2ImplConfig;

/**
 * How a camera zooms: its zoom range, the request options it adds and what it reads back from
 * each capture result.
 */
public interface ZoomSupport {
    void addRequestOption(Camera2ImplConfig.Builder builder);

    float getMinZoom();

    float getMaxZoom();

    void onCaptureResult(TotalCaptureResult result);

    void resetZoom();
}
