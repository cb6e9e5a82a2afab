package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

/**
 * The end of a fragment view's animation: the view b leaves its container a, and the effect c
 * is told it finished.
 */
public final class e_2 {
    public final ViewGroup a;
    public final View b;
    public final Effect c;

    public e_2(ViewGroup a, View b, Effect c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * A visual effect of a fragment change; d() reports that it finished.
     */
    public interface Effect {
        void d();
    }
}
