package app.tasks;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.callback.ResultListener;
import app.surface.SurfaceResult;
import app.surface.TextureTarget;

public final class SurfaceCleanupListener implements ResultListener {
    public final SurfaceProcessor owner;
    public final TextureTarget task;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public SurfaceCleanupListener(SurfaceProcessor owner, TextureTarget task, SurfaceTexture surfaceTexture, Surface surface) {
        this.owner = owner;
        this.task = task;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public final void onResult(Object obj) {
        SurfaceProcessor engine = owner;
        TextureTarget task = this.task;
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        Surface surface = this.surface;
        SurfaceResult result = (SurfaceResult) obj;
        engine.getClass();
        synchronized (task.lock) {
            task.frameListener = null;
            task.frameListenerExecutor = null;
        }
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        engine.openSurfaceCount--;
        engine.releaseIfIdle();
    }
}
