package app.animation;

import android.view.View;

/**
 * Slides a view in from topOffset pixels above its place while fading it in.
 */
public final class HintAnimator {
    public final View view;
    public int topOffset;

    public HintAnimator(View view) {
        this.view = view;
    }

    public void setTopOffset(int offset) {
        this.topOffset = offset;
    }

    public void start() {
        view.setTranslationY(-topOffset);
        view.setAlpha(0.0f);
        view.animate().translationY(0.0f).alpha(1.0f).start();
    }
}
