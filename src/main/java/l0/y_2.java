package l0;

import android.view.View;

/**
 * View helpers.
 */
public final class y_2 {
    private y_2() {
    }

    /** Runs action on the view's next animation frame. */
    public static void m(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
