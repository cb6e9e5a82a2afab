package app.viewsupport;

import java.util.WeakHashMap;

/**
 * Shared view state: the property animators handed out per view, keyed weakly by the view.
 */
public final class ViewCompatState {
    public static final WeakHashMap animatorMap = new WeakHashMap();

    private ViewCompatState() {
    }
}
