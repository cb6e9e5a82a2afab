package app.internal;

/** The slot a suspended sender holds in a channel while it waits. */
public final class SenderSlot {
}
