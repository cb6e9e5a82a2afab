package app.zoom;

/** The zoom a camera supports. */
public interface ZoomState {
}
