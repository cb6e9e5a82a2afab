package I0;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out the items of a list inside its view: n is the list's width, B() and C() its left and
 * right padding, and u(i) the i-th child.
 */
public class ListLayoutHelper {
    public final ViewGroup list;
    public int n;

    public ListLayoutHelper(ViewGroup list) {
        this.list = list;
    }

    public View u(int index) {
        return list.getChildAt(index);
    }

    public int B() {
        return list.getPaddingLeft();
    }

    public int C() {
        return list.getPaddingRight();
    }
}
