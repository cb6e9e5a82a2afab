package app.list;

import android.view.View;

/**
 * Gives a bounds check the parent's edges and each child's edges along one axis.
 */
public interface BoundsCallback {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
