package app.camera2;

import android.util.Range;

import app.zoom.ZoomState;

/** Zoom given by the camera's range of zoom ratios, lowest to highest. */
public final class ZoomRange implements ZoomState {
    public final Range<Float> range;

    public ZoomRange(Range<Float> range) {
        this.range = range;
    }
}
