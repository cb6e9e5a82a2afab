package I0;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out the items of a list inside its view: width is the list's width, getPaddingLeft() and getPaddingRight() its left and
 * right padding, and getChildAt(i) the i-th child.
 */
public class ListLayoutHelper {
    public final ViewGroup list;
    public int width;

    public ListLayoutHelper(ViewGroup list) {
        this.list = list;
    }

    public View getChildAt(int index) {
        return list.getChildAt(index);
    }

    public int getPaddingLeft() {
        return list.getPaddingLeft();
    }

    public int getPaddingRight() {
        return list.getPaddingRight();
    }
}
