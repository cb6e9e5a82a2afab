package I0;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * Layout params of a list item: b holds the insets the list's decorations add around it.
 */
public class P_2 extends ViewGroup.MarginLayoutParams {
    public final Rect b = new Rect();

    public P_2(int width, int height) {
        super(width, height);
    }
}
