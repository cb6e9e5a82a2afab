package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

/**
 * The end of a fragment view's animation: the view leaves its container, and the effect
 * is told it finished.
 */
public final class ViewTransitionEnd {
    public final ViewGroup container;
    public final View view;
    public final Effect effect;

    public ViewTransitionEnd(ViewGroup container, View view, Effect effect) {
        this.container = container;
        this.view = view;
        this.effect = effect;
    }

    /**
     * A visual effect of a fragment change; onFinished() reports that it finished.
     */
    public interface Effect {
        void onFinished();
    }
}
