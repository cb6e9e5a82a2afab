package app.vision;

import app.telemetry.CaptureState;

/**
 * Builds a log event.
 */
public interface EventFactory {
    CaptureState createEvent();
}
