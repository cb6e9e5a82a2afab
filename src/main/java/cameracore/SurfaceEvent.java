package cameracore;

import app.tasks.OutputSurface;

/**
 * Sent to an output's listener when the output surface must no longer be used.
 */
public final class SurfaceEvent {
    public final OutputSurface output;

    public SurfaceEvent(OutputSurface output) {
        this.output = output;
    }
}
