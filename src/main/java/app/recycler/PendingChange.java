package app.recycler;

/**
 * A queued change of one item; the item's view fades back in once the change runs.
 */
public final class PendingChange {
    public final ViewHolderInfo holder;

    public PendingChange(ViewHolderInfo holder) {
        this.holder = holder;
    }
}
