package t0;

/** A message sent to an actor: its content. */
public final class m_2 {
    public final Object content;

    public m_2(Object content) {
        this.content = content;
    }
}
