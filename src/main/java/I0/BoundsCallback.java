package I0;

import android.view.View;

/**
 * Tells a bounds check about a list: l(i) is the i-th child, n() and m() the start and end of the
 * list's content, q(view) and p(view) the outer start and end of a child.
 */
public interface BoundsCallback {
    View l(int index);

    int m();

    int n();

    int p(View view);

    int q(View view);
}
