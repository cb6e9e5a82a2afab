package app.tasks;

import android.view.Surface;

import cameracore.SurfaceEvent;

import execution.ProcessorExecutor;

import function.Consumer;

/**
 * An output of a surface processor: hands out its Surface and tells the listener, on the
 * listener's executor, when the surface must no longer be drawn to.
 */
public final class OutputSurface {
    public final Surface surface;
    private ProcessorExecutor listenerExecutor;
    private Consumer closeListener;
    private boolean closed;

    public OutputSurface(Surface surface) {
        this.surface = surface;
    }

    /** Returns the surface; listener receives a SurfaceEvent when this output is closed. */
    public synchronized Surface obtainSurface(ProcessorExecutor executor, Consumer listener) {
        this.listenerExecutor = executor;
        this.closeListener = listener;
        return surface;
    }

    /** Closes the output once; later calls do nothing. */
    public void close() {
        final Consumer listener;
        ProcessorExecutor executor;
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            listener = closeListener;
            executor = listenerExecutor;
            closeListener = null;
        }
        if (listener != null) {
            final SurfaceEvent event = new SurfaceEvent(this);
            executor.execute(() -> listener.accept(event));
        }
    }
}
