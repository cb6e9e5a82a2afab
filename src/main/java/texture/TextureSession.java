package texture;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import execution.ProcessorExecutor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A processor drawing two camera inputs, a primary and a secondary one, into its outputs.
 * inputCount counts the open inputs; surfaces maps each output to its registered Surface.
 */
public final class TextureSession implements SurfaceTexture.OnFrameAvailableListener {
    public final TextureRenderer renderer = new TextureRenderer();
    public final Map surfaces = new LinkedHashMap();
    public final Handler handler;
    public final ProcessorExecutor executor;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;
    public int inputCount;

    public TextureSession(Looper looper) {
        this.handler = new Handler(looper);
        this.executor = runnable -> handler.post(runnable);
    }

    /** A secondary frame is ready: both inputs take their latest image. */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (primaryTexture != null) {
            primaryTexture.updateTexImage();
        }
        surfaceTexture.updateTexImage();
    }
}
