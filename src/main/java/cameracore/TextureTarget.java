package cameracore;

import android.util.Size;
import android.view.Surface;

import function.Consumer;

import java.util.concurrent.Executor;

/**
 * A camera's request for a surface of a given resolution. It keeps the surface handed in, with the
 * listener (and its executor) to tell once the camera no longer uses that surface.
 */
public final class TextureTarget {
    public final Size resolution;
    public Surface surface;
    public Executor executor;
    public Consumer resultListener;

    public TextureTarget(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer resultListener) {
        this.surface = surface;
        this.executor = executor;
        this.resultListener = resultListener;
    }
}
