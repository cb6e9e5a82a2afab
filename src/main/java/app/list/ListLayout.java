package app.list;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A list's layout: its children, its padding and the height it was laid out with.
 */
public abstract class ListLayout extends ViewGroup {
    public int height;

    public ListLayout(Context context) {
        super(context);
    }
}
