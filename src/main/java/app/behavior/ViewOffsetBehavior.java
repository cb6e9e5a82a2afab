/*
 * Lets the CoordinatorLayout lay out the child, then records the child's resulting top and left in
 * a lazily created ViewOffsetHelper and offsets the view back to that recorded spot. Because the
 * position is read right after layout, both offsets work out to zero, so the view stays where the
 * parent placed it. Returning true tells the parent the child has already been laid out.
 */
package app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior;

public abstract class ViewOffsetBehavior extends Behavior {
    public ViewOffsetHelper offsetHelper;

    public void layoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        coordinatorLayout.onLayoutChild(view, layoutDirection);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        layoutChild(coordinatorLayout, view, layoutDirection);
        // The helper is bound to the first view laid out here and is reused on later layouts, even
        // if a different view is passed.
        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(view);
        }
        ViewOffsetHelper viewOffsetHelper = this.offsetHelper;
        View helperView = viewOffsetHelper.view;
        viewOffsetHelper.layoutTop = helperView.getTop();
        viewOffsetHelper.layoutLeft = helperView.getLeft();
        ViewOffsetHelper helper = this.offsetHelper;
        View target = helper.view;
        // Move the view back onto the position it was just laid out at
        target.offsetTopAndBottom(0 - (target.getTop() - helper.layoutTop));
        target.offsetLeftAndRight(0 - (target.getLeft() - helper.layoutLeft));
        return true;
    }
}
