package signals;

/**
 * Sent when a network check has ended, whatever its result.
 */
public final class CheckEndedEvent {
}
