package capture;

import app.tasks.OutputSurface;

/**
 * Wraps an output surface handed to a caller once the processor has set it up.
 */
public final class CallbackWrapper {
    public final OutputSurface output;

    public CallbackWrapper(OutputSurface output) {
        this.output = output;
    }
}
