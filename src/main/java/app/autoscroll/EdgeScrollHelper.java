package app.autoscroll;

import android.widget.AbsListView;

/**
 * Scrolls a list by a pixel offset.
 */
public final class EdgeScrollHelper {
    private EdgeScrollHelper() {
    }

    public static void applyScroll(AbsListView list, int offset) {
        list.scrollListBy(offset);
    }
}
