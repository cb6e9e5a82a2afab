package I0;

import android.view.View;

/**
 * Tells a bounds check about a list: getChildAt(i) is the i-th child, getParentStart() and getParentEnd() the start and end of the
 * list's content, getChildStart(view) and getChildEnd(view) the outer start and end of a child.
 */
public interface BoundsCallback {
    View getChildAt(int index);

    int getParentEnd();

    int getParentStart();

    int getChildEnd(View view);

    int getChildStart(View view);
}
