/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): builds the camera delegate for one camera API. Android's camera ids
 * are "0" for the back (world-facing) camera and "1" for the front one.
 */
package com.scandit.datacapture.core.internal.module.source;

import com.scandit.datacapture.core.source.CameraPosition;

public final class CameraDelegateFactory {
    /** cameraId null picks the usual id for the position. */
    public NativeCameraDelegate createDelegate(final CameraPosition position, String cameraId,
            final CameraDelegateCallback frameDelegate, final CameraDelegateCallback stateDelegate) {
        final String id = cameraId != null ? cameraId
                : position == CameraPosition.USER_FACING ? "1" : "0";
        return new NativeCameraDelegate() {
            @Override
            public CameraPosition getCameraPosition() {
                return position;
            }

            @Override
            public String getCameraId() {
                return id;
            }
        };
    }
}
