package dualsurface;

import app.tasks.GlRenderer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A surface processor that draws two inputs, a primary and a secondary one, into its outputs.
 * outputSurfaces maps each OutputSurface to the Surface registered with the renderer.
 */
public final class DualSurfaceProcessor {
    public final GlRenderer renderer = new GlRenderer();
    public final Map outputSurfaces = new LinkedHashMap();
}
