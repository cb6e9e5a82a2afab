package capture;

import java.util.List;

/**
 * A capture session as its closing code sees it: the items it holds, the hook run when it ends and
 * the repository that tracks it.
 */
public final class SessionHandle {
    public final Object lock = new Object();
    // Guarded by lock; null once the items were released.
    public List heldItems;
    public final CloseHook closeHook;
    public final Slots repository;

    public SessionHandle(List heldItems, CloseHook closeHook, Slots repository) {
        this.heldItems = heldItems;
        this.closeHook = closeHook;
        this.repository = repository;
    }

    /** Runs when the session has ended. */
    public interface CloseHook {
        void onSessionEnd();
    }
}
