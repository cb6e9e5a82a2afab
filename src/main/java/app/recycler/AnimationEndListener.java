package app.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Ends a remove animation: detaches itself, restores the view's alpha and drops the item from the
 * animator's running removals.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final DefaultAnimator animator;
    public final ViewHolderInfo holder;
    public final ViewPropertyAnimator animation;
    public final View view;

    public AnimationEndListener(DefaultAnimator animator, ViewHolderInfo holder, ViewPropertyAnimator animation, View view) {
        this.animator = animator;
        this.holder = holder;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator ignored) {
        animation.setListener(null);
        view.setAlpha(1.0f);
        animator.removeAnimations.remove(holder);
    }
}
