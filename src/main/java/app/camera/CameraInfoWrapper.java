/*
 * Lets a CameraCaptureResult be passed wherever ImageInfo is expected. The tag bundle, timestamp
 * and EXIF data all come from that result, while rotation is fixed here.
 */
package app.camera;

import androidx.camera.core.ImageInfo;

import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

/**
 * Adapts a CameraCaptureResult to ImageInfo. The tag bundle and timestamp are read from it on every call.
 */
public final class CameraInfoWrapper implements ImageInfo {

    public final CameraCaptureResult cameraInfo;

    public CameraInfoWrapper(CameraCaptureResult cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    @Override
    public final int getRotationDegrees() {
        // Rotation is not taken from the capture result and is always reported as 0 degrees.
        return 0;
    }

    @Override
    public final TagBundle getTagBundle() {
        return cameraInfo.getTagBundle();
    }

    @Override
    public final long getTimestamp() {
        return cameraInfo.getTimestamp();
    }

    @Override
    public final void populateExifData(ExifData.Builder exifBuilder) {
        // The caller's builder is filled in place by the capture result, and nothing is added
        // here.
        cameraInfo.populateExifData(exifBuilder);
    }
}
