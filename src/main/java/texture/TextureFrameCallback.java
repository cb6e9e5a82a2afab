package texture;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.callback.ResultListener;

/**
 * Runs when the camera no longer uses an input surface of a two-input processor: the texture and
 * the surface are released and the processor's open input count goes down.
 */
public final class TextureFrameCallback implements ResultListener {
    public final TextureSession session;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public TextureFrameCallback(TextureSession session, SurfaceTexture surfaceTexture, Surface surface) {
        this.session = session;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public void onResult(Object result) {
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        session.inputCount--;
    }
}
