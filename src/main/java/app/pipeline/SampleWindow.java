package app.pipeline;

/**
 * Holds the viewfinder drawn over the scan area.
 */
public final class SampleWindow {
    public final Object viewfinder;

    public SampleWindow(Object viewfinder) {
        this.viewfinder = viewfinder;
    }
}
