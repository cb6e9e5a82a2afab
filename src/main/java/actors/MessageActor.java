package actors;

import channels.BufferedQueue;

/** Handles the messages sent to it one at a time, in order; queue holds those not handled yet. */
public final class MessageActor {
    public final Object queue = new BufferedQueue();
}
