package app.overlay;

import android.graphics.RectF;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The overlays drawn over the camera preview, each with its renderer, and the viewfinder rectangle
 * they are drawn in.
 */
public final class OverlayHolder {
    public final Map<OverlayKey, OverlayRenderer> overlays = new LinkedHashMap<>();
    public final RectF viewFinderRect = new RectF();
}
