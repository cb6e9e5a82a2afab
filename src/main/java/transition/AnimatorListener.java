package transition;

import kotlin.jvm.functions.Function0;

import spring.SpringAnimator;

/**
 * Runs onEnd when animator settles. Two listeners are equal when they watch the same animator
 * with equal end actions.
 */
public final class AnimatorListener
{
    public final SpringAnimator animator;
    public final Function0 onEnd;

    public AnimatorListener(SpringAnimator animator, Function0 onEnd)
    {
        this.animator = animator;
        this.onEnd = onEnd;
    }

    public void onAnimationEnd(SpringAnimator ended)
    {
        onEnd.invoke();
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof AnimatorListener))
        {
            return false;
        }
        AnimatorListener listener = (AnimatorListener) other;
        return listener.animator == animator && listener.onEnd.equals(onEnd);
    }

    @Override
    public int hashCode()
    {
        return System.identityHashCode(animator) * 31 + onEnd.hashCode();
    }
}
