package app.overlay;

import android.graphics.RectF;

/**
 * Draws one overlay within the viewfinder rectangle.
 */
public interface OverlayRenderer {
    void draw(OverlayKey overlay, RectF viewFinderRect);
}
