package l0;

import java.util.WeakHashMap;

/**
 * The property animators running per view.
 */
public final class ViewAnimators {
    public static final WeakHashMap ANIMATORS = new WeakHashMap();

    private ViewAnimators() {
    }
}
