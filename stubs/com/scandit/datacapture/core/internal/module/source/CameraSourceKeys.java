/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): the source keys of the world-facing and the user-facing camera.
 */
package com.scandit.datacapture.core.internal.module.source;

public final class CameraSourceKeys {
    public static final CameraSourceKey WORLD_FACING = new CameraSourceKey("world facing");
    public static final CameraSourceKey USER_FACING = new CameraSourceKey("user facing");

    private CameraSourceKeys() {
    }
}
