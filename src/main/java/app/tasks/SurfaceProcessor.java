package app.tasks;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import execution.ProcessorExecutor;

/**
 * Draws camera input surfaces into output surfaces with one renderer. outputSurfaces maps each
 * OutputSurface to the Surface registered with the renderer. After release is requested the
 * processor shuts down once no input surface is open.
 */
public final class SurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final GlRenderer renderer = new GlRenderer();
    public final Map outputSurfaces = new LinkedHashMap();
    public final Handler handler;
    /** Runs the processor's work on its handler thread. */
    public final ProcessorExecutor key;
    public volatile boolean released;
    public int openSurfaceCount;

    public SurfaceProcessor(Looper looper) {
        this.handler = new Handler(looper);
        this.key = runnable -> handler.post(runnable);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        surfaceTexture.updateTexImage();
    }

    /** Closes the outputs and releases the renderer once released is set and no input is open. */
    public void releaseIfIdle() {
        if (!released || openSurfaceCount != 0) {
            return;
        }
        for (Iterator it = outputSurfaces.keySet().iterator(); it.hasNext(); ) {
            ((OutputSurface) it.next()).close();
        }
        outputSurfaces.clear();
        renderer.release();
    }
}
