package app.hints;

import app.ui.RefreshTask;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;

/**
 * Runs the hint operations for one hint view, one at a time: an operation ends by calling
 * onOperationDone, which runs the next pending one. The view is held weakly, so the queue does
 * not keep it alive.
 */
public final class HintOperationQueue implements RefreshTask {
    public final WeakReference reference;
    public final ArrayDeque pending = new ArrayDeque();

    public HintOperationQueue(HintHolder view) {
        this.reference = new WeakReference(view);
    }

    public void onOperationDone() {
        Runnable next;
        synchronized (this) {
            next = (Runnable) pending.poll();
        }
        if (next != null) {
            next.run();
        }
    }

    /** The hide animation has ended: the operation is done. */
    @Override
    public void refresh() {
        onOperationDone();
    }
}
