package app.tasks;

import android.view.Surface;

import app.surface.OutputFormat;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The renderer of a surface processor. It is initialised on its GL thread, owns the input texture
 * id and keeps the set of output surfaces it draws to.
 */
public final class GlRenderer {
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public Thread glThread;
    public int textureId;
    public OutputFormat outputFormat;
    /** The latest frame information of the input request. */
    public Object frameInfo;
    public final Set surfaces = new LinkedHashSet();

    /** Binds the renderer to the calling thread for the given output format. */
    public void init(OutputFormat format) {
        if (initialized.get()) {
            throw new IllegalStateException("Renderer is already initialized.");
        }
        glThread = Thread.currentThread();
        outputFormat = format;
        initialized.set(true);
    }

    public void addSurface(Surface surface) {
        surfaces.add(surface);
    }

    /** Removes the surface; when release is true the surface itself is released too. */
    public void unregisterSurface(Surface surface, boolean release) {
        if (surfaces.remove(surface) && release) {
            surface.release();
        }
    }

    /** Drops every output surface and returns to the uninitialised state. */
    public void release() {
        surfaces.clear();
        glThread = null;
        initialized.set(false);
    }
}
