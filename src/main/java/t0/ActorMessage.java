package t0;

/** A message sent to an actor: its content. */
public final class ActorMessage {
    public final Object content;

    public ActorMessage(Object content) {
        this.content = content;
    }
}
