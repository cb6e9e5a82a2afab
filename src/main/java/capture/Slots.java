package capture;

import java.util.Collection;

/**
 * Six untyped slots picked by kind. Kind 11 holds storage metadata values (content type, cache
 * control, content disposition, content encoding, content language and the custom map). As a
 * session repository, second is the lock, fourth the sessions being closed and fifth the open ones.
 */
public final class Slots {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;

    public Slots(int kind) {
        this.kind = kind;
    }

    /** Drops a session that has closed from the sessions being closed. */
    public void onSessionClosed(SessionHandle session) {
        synchronized (second) {
            if (fourth != null) {
                ((Collection) fourth).remove(session);
            }
        }
    }
}
