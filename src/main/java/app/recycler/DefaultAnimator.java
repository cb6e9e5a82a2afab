package app.recycler;

import java.util.ArrayList;

/**
 * Item animator that queues removals, moves, changes and additions and runs them in that order.
 * Pending lists hold work not started yet; the lists-of-lists hold batches posted but not run.
 */
public final class DefaultAnimator implements ItemAnimatorBase {
    public long addDuration = 120L;
    public long removeDuration = 120L;
    public long moveDuration = 250L;
    public long changeDuration = 250L;

    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();

    public final ArrayList additionsList = new ArrayList();
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();

    public final ArrayList removeAnimations = new ArrayList();
}
