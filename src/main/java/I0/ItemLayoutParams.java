package I0;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * Layout params of a list item: decorInsets holds the insets the list's decorations add around it.
 */
public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
