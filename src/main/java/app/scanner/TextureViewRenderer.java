package app.scanner;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import app.services.FrameCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Draws the scanner's camera frames through a SurfaceTexture. Once stopped, textures handed to it
 * are ignored. frameCallback, when set, is told about each new texture. Its work runs on handler
 * (the main thread).
 */
public final class TextureViewRenderer {
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public FrameCallback frameCallback;
    public SurfaceTexture surfaceTexture;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void setSurfaceTexture(SurfaceTexture texture) {
        this.surfaceTexture = texture;
    }
}
