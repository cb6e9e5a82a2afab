/*
 * Tears down a texture-backed surface once its SurfaceResult arrives. Under the target's lock it
 * clears the frame listener and its executor, then detaches the frame listener from the
 * SurfaceTexture and releases both the SurfaceTexture and the Surface. Last, it lowers the owner's
 * open-surface count and asks the owner to release itself if idle.
 */
package app.tasks;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.callback.ResultListener;
import app.surface.SurfaceResult;
import app.surface.TextureTarget;

import java.util.Objects;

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
    public final void onResult(Object value) {
        SurfaceResult result = (SurfaceResult) value;
        Objects.requireNonNull(owner);
        synchronized (task.lock) {
            task.frameListener = null;
            task.frameListenerExecutor = null;
        }
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        // The count drops only after both releases, so releaseIfIdle runs with this surface
        // already freed.
        owner.openSurfaceCount--;
        owner.releaseIfIdle();
    }
}
