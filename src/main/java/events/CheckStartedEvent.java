package events;

/**
 * Sent when a network check starts.
 */
public final class CheckStartedEvent {
}
