package l0;

import android.view.View;

/**
 * View helpers.
 */
public final class Views {
    private Views() {
    }

    /** Runs action on the view's next animation frame. */
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
