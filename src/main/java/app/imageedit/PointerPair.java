package app.imageedit;

import android.view.MotionEvent;

public final class PointerPair {
    public float x0;
    public final float x1;
    public final float y0;
    public float y1;

    /**
     * Stores the upper bound in y0 and the lower bound in x1 for computeZoom. x0 and y1 stay
     * 0 until computeZoom runs.
     */
    public PointerPair(float upper, float lower) {
        this.y0 = upper;
        this.x1 = lower;
    }

    /**
     * The event must carry at least two pointers, or getX(1) throws.
     */
    public PointerPair(MotionEvent motionEvent) {
        this.x0 = motionEvent.getX(0);
        this.y0 = motionEvent.getY(0);
        this.x1 = motionEvent.getX(1);
        this.y1 = motionEvent.getY(1);
    }

    public final float getDistance() {
        return (float) Math.sqrt(Math.pow(this.y1 - this.y0, 2.0d) + Math.pow(this.x1 - this.x0, 2.0d));
    }

    public final float getY1() {
        return this.y1;
    }

    public final float getY0() {
        return this.y0;
    }

    public final float getX1() {
        return this.x1;
    }

    public final float getX0() {
        return this.x0;
    }

    // Sets a ratio of 1.0 within the range [x1, y0] and stores its linear position in y1.
    public final void computeZoom() {
        float position = 1.0f;
        float upper = this.y0;
        float lower = this.x1;
        if (1.0f > upper || 1.0f < lower) {
            throw new IllegalArgumentException("Requested zoomRatio 1.0 is not within valid range [" + lower + " , " + upper + "]");
        }
        this.x0 = 1.0f;
        // Equal bounds can only both be 1 here; they give 0 instead of dividing by zero.
        if (upper != lower) {
            if (1.0f != upper) {
                if (1.0f != lower) {
                    float inverseLower = 1.0f / lower;
                    // Position is linear in the reciprocal of the ratio. For lower 0.5 and upper
                    // 2: (1 − 2) / (0.5 − 2) ≈ 0.667.
                    position = (1.0f - inverseLower) / (1.0f / upper - inverseLower);
                } else {
                    position = 0.0f;
                }
            }
        } else {
            position = 0.0f;
        }
        this.y1 = position;
    }
}
