/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): a callback a camera delegate reports to: frames (kind 0) or state
 * (kind 1) of the camera at one position of the camera module.
 */
package com.scandit.datacapture.core.internal.module.source;

import com.scandit.datacapture.core.source.CameraPosition;

public final class CameraDelegateCallback {
    public final CameraModule module;
    public final CameraPosition position;
    public final int kind;

    public CameraDelegateCallback(CameraModule module, CameraPosition position, int kind) {
        this.module = module;
        this.position = position;
        this.kind = kind;
    }
}
