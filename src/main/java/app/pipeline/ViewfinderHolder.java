package app.pipeline;

/**
 * Holds the viewfinder drawn over the scan area.
 */
public final class ViewfinderHolder {
    public final Object viewfinder;

    public ViewfinderHolder(Object viewfinder) {
        this.viewfinder = viewfinder;
    }
}
