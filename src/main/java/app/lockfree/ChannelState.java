package app.lockfree;

/** The state of a channel that a suspended send keeps across its suspension. */
public final class ChannelState {
}
