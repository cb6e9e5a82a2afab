/*
 * Stands in for the Scandit data capture SDK (not served): the app-side camera that a native
 * camera drives.
 */
package com.scandit.datacapture.core.internal.module.source;

import com.scandit.datacapture.core.source.CameraPosition;

/** A camera as the native side sees it: where it faces and its Android camera id. */
public abstract class NativeCameraDelegate {
    public abstract CameraPosition getCameraPosition();

    public abstract String getCameraId();
}
