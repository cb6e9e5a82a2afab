package app.viewsupport;

import android.view.View;

/**
 * Posts work to run on a view's next animation frame.
 */
public final class ViewAnimationPoster {
    private ViewAnimationPoster() {
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    public static void postOnAnimationDelayed(View view, Runnable action, long delayMillis) {
        view.postOnAnimationDelayed(action, delayMillis);
    }
}
