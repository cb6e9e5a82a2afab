package app.rendering;

import android.view.Surface;

/**
 * A surface rendered into. Once closed, update() releases the surface.
 */
public final class ClosableSurface {
    public Surface surface;
    public boolean closed;

    public void update() {
        if (closed && surface != null) {
            surface.release();
            surface = null;
        }
    }
}
