package spring;

import android.view.Choreographer;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Animates one property of a text view with a critically damped spring, one step per display
 * frame, from its current value to the target set by animateTo. When the spring settles, each
 * listener in listeners (transition.AnimatorListener) is told.
 */
public final class SpringAnimator implements Choreographer.FrameCallback
{
    private static final float SETTLE_THRESHOLD = 0.01f;

    public final TextView view;
    public final ViewPropertySetter property;
    public final SpringSimulation spring = new SpringSimulation();
    public final ArrayList listeners = new ArrayList();
    public float value;
    public float velocity;
    public boolean running;
    private long lastFrameNanos;

    public SpringAnimator(TextView view, ViewPropertySetter property, float startValue)
    {
        this.view = view;
        this.property = property;
        this.value = startValue;
    }

    /** Sets the value the spring moves to. */
    public void animateTo(float target)
    {
        spring.finalPosition = target;
    }

    /** Starts moving toward the target on the next frames; does nothing while running. */
    public void start()
    {
        if (running)
        {
            return;
        }
        running = true;
        lastFrameNanos = 0L;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos)
    {
        if (lastFrameNanos != 0L)
        {
            long deltaMs = (frameTimeNanos - lastFrameNanos) / 1000000L;
            Vector2 state = spring.updateState(value, velocity, deltaMs);
            value = state.xComponent;
            velocity = state.yComponent;
        }
        lastFrameNanos = frameTimeNanos;
        float target = (float) spring.finalPosition;
        if (Math.abs(value - target) < SETTLE_THRESHOLD && Math.abs(velocity) < SETTLE_THRESHOLD)
        {
            value = target;
            velocity = 0.0f;
            property.setPropertyValue(view, value);
            running = false;
            for (Object listener : listeners.toArray())
            {
                ((transition.AnimatorListener) listener).onAnimationEnd(this);
            }
            return;
        }
        property.setPropertyValue(view, value);
        Choreographer.getInstance().postFrameCallback(this);
    }
}
