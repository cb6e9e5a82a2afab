/*
 * Stand-in for the Scandit data-capture SDK's surface texture manager (com.scandit.datacapture, not
 * available here): cameraThreadHandler is the handler of the camera thread that takes new surface
 * textures (message 1); null until that thread runs.
 */
package com.scandit.datacapture.core.internal.module.source;

import android.os.Handler;

public final class SurfaceTextureManager {
    public volatile Handler cameraThreadHandler;
}
