package l0;

import java.util.WeakHashMap;

/**
 * The property animators running per view.
 */
public final class O_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private O_2() {
    }
}
