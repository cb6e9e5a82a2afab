package app.camera2;

import android.view.View;

import app.dispatch.TaskDispatcher;
import app.drag.DragHelper;

/**
 * Settles a bottom sheet (sheet, a BottomSheetBehavior) to targetState: one settle step is posted
 * on the sheet view's animation frame at a time, and pendingSettle is true while one is posted.
 */
public final class SheetSettler {
    public Object sheet;
    public View view;
    public DragHelper dragHelper;
    public int targetState;
    public boolean pendingSettle;

    /**
     * Sets the state to settle to and posts a settle step unless one is already posted.
     */
    public void applyState(int state) {
        targetState = state;
        if (!pendingSettle) {
            pendingSettle = true;
            view.postOnAnimation(new TaskDispatcher(11, this));
        }
    }
}
