package app.autoscroll;

import android.view.View;
import android.widget.AbsListView;

/**
 * One auto-scroll of a list while a touch rests near its edge. view receives the touch events and
 * list is the list that scrolls; animator gives the speed over time.
 */
public final class SwipeSession {
    public final View view;
    public final AbsListView list;
    public final ScrollAnimator animator = new ScrollAnimator();
    public boolean running;
    public boolean needsStart;
    public boolean sendCancel;

    public SwipeSession(View view, AbsListView list) {
        this.view = view;
        this.list = list;
    }

    /**
     * True while the list can still scroll in the direction of the animator's speed.
     */
    public boolean canContinue() {
        int direction = (int) Math.signum(animator.scaleFactor);
        return direction != 0 && list.canScrollList(direction);
    }
}
