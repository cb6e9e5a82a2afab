package app.indicator;

import android.content.Context;
import android.view.View;

/**
 * A bar showing a level from 0 (empty) to 1 (full) by its width, filled from the left.
 */
public final class Indicator extends View {
    public float level;

    public Indicator(Context context) {
        super(context);
        setPivotX(0.0f);
        setScaleX(0.0f);
    }

    /**
     * Values outside [0, 1] are clamped.
     */
    public void setLevel(float level) {
        this.level = Math.max(0.0f, Math.min(1.0f, level));
        setScaleX(this.level);
    }
}
