/*
 * Starts the final animation for every item in a posted batch. Moves slide their view's
 * translation back to zero over moveDuration. Changes fade their view's alpha to 1 over
 * changeDuration, and additions do the same over addDuration. Once every animation has started,
 * the batch is emptied and removed from the animator's list of posted batches for its kind.
 */
package app.recycler;

import android.view.View;

import java.util.ArrayList;

/**
 * Runs one posted batch of an item animator: kind 0 moves (PendingMove), 1 changes
 * (PendingChange), 2 additions (ViewHolderInfo). The batch is removed from the animator when done.
 */
public final class AnimationRunnable implements Runnable {
    public final DefaultAnimator animator;
    public final ArrayList batch;
    public final int kind;

    public AnimationRunnable(DefaultAnimator animator, ArrayList batch, int kind) {
        this.animator = animator;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (Object item : batch) {
            // Any kind other than 0 or 1 falls to the default and is treated as additions.
            switch (kind) {
                case 0: {
                    View view = ((PendingMove) item).holder.itemView;
                    view.animate().translationX(0.0f).translationY(0.0f).setDuration(animator.moveDuration).start();
                    break;
                }
                case 1: {
                    View view = ((PendingChange) item).holder.itemView;
                    view.animate().alpha(1.0f).setDuration(animator.changeDuration).start();
                    break;
                }
                default: {
                    View view = ((ViewHolderInfo) item).itemView;
                    view.animate().alpha(1.0f).setDuration(animator.addDuration).start();
                    break;
                }
            }
        }
        batch.clear();
        // This uses the same kind mapping as the switch: 0 is movesList, 1 is changesList, and any
        // other kind is additionsList.
        ArrayList lists = kind == 0 ? animator.movesList : kind == 1 ? animator.changesList : animator.additionsList;
        lists.remove(batch);
    }
}
