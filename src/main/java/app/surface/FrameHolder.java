package app.surface;

/**
 * Holds the texture that camera frames are drawn into (a SurfaceTexture).
 */
public final class FrameHolder {
    public final Object surfaceTexture;

    public FrameHolder(Object surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }
}
