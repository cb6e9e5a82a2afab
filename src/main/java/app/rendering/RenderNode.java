package app.rendering;

import android.view.Surface;

/**
 * Renders into a surface. Once closed, update() releases the surface.
 */
public final class RenderNode {
    public Surface surface;
    public boolean closed;

    public void update() {
        if (closed && surface != null) {
            surface.release();
            surface = null;
        }
    }
}
