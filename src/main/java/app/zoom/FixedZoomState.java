package app.zoom;

/** Zoom given only by its maximum factor; 1.0 means the camera can't zoom. */
public final class FixedZoomState implements ZoomState {
    public final float maxZoom;

    public FixedZoomState(float maxZoom) {
        this.maxZoom = maxZoom;
    }
}
