package app.processing;

import android.view.Surface;

/**
 * An output surface handed to a consumer. close() releases the surface once.
 */
public final class OutputHandle {
    public final Surface surface;
    public boolean closed;

    public OutputHandle(Surface surface) {
        this.surface = surface;
    }

    public void close() {
        if (!closed) {
            closed = true;
            surface.release();
        }
    }
}
