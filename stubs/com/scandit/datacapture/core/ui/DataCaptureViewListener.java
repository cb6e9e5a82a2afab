/*
 * Stand-in for the Scandit data-capture SDK's capture view listener (com.scandit.datacapture, not
 * available here): told when the view gets a new size.
 */
package com.scandit.datacapture.core.ui;

public interface DataCaptureViewListener {
    /** width and height in pixels; screenRotation is the display rotation in degrees. */
    void onSizeChanged(int width, int height, int screenRotation);
}
