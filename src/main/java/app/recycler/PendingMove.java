package app.recycler;

/**
 * A queued move of one item; the item's view is animated from its offset back to its layout place.
 */
public final class PendingMove {
    public final ViewHolderInfo holder;

    public PendingMove(ViewHolderInfo holder) {
        this.holder = holder;
    }
}
