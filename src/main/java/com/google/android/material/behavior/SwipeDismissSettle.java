package com.google.android.material.behavior;

import androidx.customview.widget.ViewDragHelper;

/**
 * Gives the app's settle task the drag helper of a swipe-dismiss behaviour, which the behaviour
 * keeps package-private.
 */
public final class SwipeDismissSettle {
    private SwipeDismissSettle() {
    }

    /** The behaviour's drag helper, null before it handled a touch. */
    public static ViewDragHelper dragHelper(SwipeDismissBehavior behavior) {
        return behavior.viewDragHelper;
    }
}
