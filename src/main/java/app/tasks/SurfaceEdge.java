package app.tasks;

/**
 * One stream edge of a processing graph; source is the edge it is drawn from, null for a camera
 * output.
 */
public final class SurfaceEdge {
    public SurfaceEdge source;
}
