package app.camera;

import cameracore.FrameInfo;

import cameraimpl.CameraResult;
import cameraimpl.TagBundle;

/**
 * Adapts a CameraResult to FrameInfo. The tag bundle and timestamp are read from it on every call.
 */
public final class CameraInfoWrapper implements FrameInfo {

    public final CameraResult cameraInfo;

    public CameraInfoWrapper(CameraResult cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    @Override
    public final int getRotationDegrees() {
        // Always reports zero rotation, whatever the result holds.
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
}
