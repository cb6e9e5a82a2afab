package app.vision;

import app.telemetry.LogEvent;

/**
 * Builds a log event.
 */
public interface EventFactory {
    LogEvent createEvent();
}
