package app.recycler;

import android.animation.ValueAnimator;

/**
 * A show/hide animator and the phase it is in: 1 showing, 2 shown, 3 hiding.
 */
public final class AnimatorState {
    public final ValueAnimator animator;
    public int phase;

    public AnimatorState(ValueAnimator animator) {
        this.animator = animator;
    }
}
