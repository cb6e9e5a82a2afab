/*
 * Stand-in for the Scandit data-capture SDK's overlay base (com.scandit.datacapture, not available
 * here): something a capture view draws over the camera preview.
 */
package com.scandit.datacapture.core.internal.sdk.ui.overlay;

public class NativeDataCaptureOverlay {
}
