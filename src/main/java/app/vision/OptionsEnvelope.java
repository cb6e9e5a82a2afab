package app.vision;

import app.dispatch.ValueHolder;

/**
 * Carries the scanner options in a log event.
 */
public final class OptionsEnvelope {
    public final ValueHolder options;

    public OptionsEnvelope(ValueHolder options) {
        this.options = options;
    }
}
