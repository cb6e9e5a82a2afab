package app.drag;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

/**
 * Moves a captured view toward a target position with a scroller. dragState is 0 idle,
 * 1 dragging, 2 settling.
 */
public final class DragHelper {
    public final OverScroller scroller;
    public View capturedView;
    public int dragState;

    public DragHelper(Context context) {
        this.scroller = new OverScroller(context);
    }

    /**
     * While settling, moves the captured view one step to where the scroller is now. Returns true
     * while settling goes on; once the scroller is done the state goes back to idle.
     */
    public boolean isSettling() {
        if (dragState == 2) {
            boolean keepGoing = scroller.computeScrollOffset();
            int dx = scroller.getCurrX() - capturedView.getLeft();
            int dy = scroller.getCurrY() - capturedView.getTop();
            if (dx != 0) {
                capturedView.offsetLeftAndRight(dx);
            }
            if (dy != 0) {
                capturedView.offsetTopAndBottom(dy);
            }
            if (!keepGoing) {
                setDragState(0);
            }
        }
        return dragState == 2;
    }

    public void setDragState(int state) {
        dragState = state;
    }
}
