/*
 * Holds an arrow as two end points and a Path built from them. rebuildPath regenerates the shaft
 * and head whenever the end moves, while transform maps the existing path and the points together
 * so they stay in step without a rebuild. Copies get their own points array and Path, and
 * copyWithMatrices applies each matrix in turn to the copy only.
 */
package app.imageedit;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class ArrowElement extends ShapeElement {
    /**
     * Start x and y sit at indices 0 and 1, end x and y at indices 2 and 3; contains, moveEnd and
     * rebuildPath all rely on this layout.
     */
    public final float[] points;
    public Path path;
    /**
     * Multiplies both the head stroke length (40) and the minimum arrow length (30); for example,
     * a scale of 2 gives 80-pixel head strokes and a 60-pixel minimum.
     */
    public float strokeScale;

    public ArrowElement(float x0, float y0, float x1, float y1, float strokeScale, Paint paint) {
        super(paint);
        this.points = new float[]{x0, y0, x1, y1};
        this.strokeScale = strokeScale;
        rebuildPath();
    }

    public ArrowElement(ArrowElement elem) {
        super(elem);
        // The copy gets its own Path and points array, so transforming it leaves the source arrow
        // unchanged.
        this.path = new Path(elem.path);
        this.points = elem.points.clone();
        this.strokeScale = elem.strokeScale;
    }

    @Override
    public final ShapeElement copyWithMatrices(Matrix[] matrices) {
        ArrowElement elem = new ArrowElement(this);
        for (Matrix m : matrices) {
            elem.transform(m);
        }
        return elem;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public final boolean isEmpty() {
        return this.path.isEmpty();
    }

    @Override
    public final boolean contains(float x, float y) {
        // A point hits when its distances to the two ends add up to less than 1.1 times the
        // length. For length 100, a point on the shaft sums to 100 and hits, while a point 30 off
        // the midpoint sums to 2 × hypot(50, 30) ≈ 116.6 and misses.
        float[] points = this.points;
        float length = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
        float startDist = (float) Math.hypot(x - points[0], y - points[1]);
        float endDist = (float) Math.hypot(x - points[2], y - points[3]);
        return (startDist + endDist) < length * 1.1;
    }

    @Override
    public final void transform(Matrix matrix) {
        super.transform(matrix);
        // transform does not change strokeScale, so a later moveEnd rebuilds the head at the
        // untransformed width.
        path.transform(matrix);
        matrix.mapPoints(points);
    }

    @Override
    public final void moveEnd(float x, float y) {
        // Only the end point moves; the start stays fixed while dragging.
        this.points[2] = x;
        this.points[3] = y;
        rebuildPath();
    }

    // Builds the shaft and two head strokes turned 155 degrees either way; arrows shorter than the minimum stay empty.
    public final void rebuildPath() {
        this.path = new Path();
        float[] points = this.points;
        float length = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
        float headWidth = 40.0f * this.strokeScale;
        // With a scale of 1, an arrow 20 long returns here with an empty path, so isEmpty reports
        // true.
        if (length < 30.0f * this.strokeScale) {
            return;
        }
        path.moveTo(points[0], points[1]);
        path.lineTo(points[2], points[3]);
        // Example: a shaft pointing right with dx 100 and dy 0 rotates to the unit vector (cos
        // 155°, sin 155°) ≈ (-0.906, 0.423), so one head stroke runs about (-36.3, 16.9) from the
        // tip at a head width of 40.
        double dx = points[2] - points[0];
        double dy = points[3] - points[1];
        float shaftLength = (float) Math.hypot(dx, dy);
        // Dividing by shaftLength turns the rotated shaft direction into a unit vector. The early
        // return keeps shaftLength nonzero whenever strokeScale is positive.
        float x0 = (float) (Math.cos(Math.toRadians(155.0)) * dx - Math.sin(Math.toRadians(155.0)) * dy) / shaftLength;
        float y0 = (float) (Math.sin(Math.toRadians(155.0)) * dx + Math.cos(Math.toRadians(155.0)) * dy) / shaftLength;
        float x1 = (float) (Math.cos(Math.toRadians(-155.0)) * dx - Math.sin(Math.toRadians(-155.0)) * dy) / shaftLength;
        float y1 = (float) (Math.sin(Math.toRadians(-155.0)) * dx + Math.cos(Math.toRadians(-155.0)) * dy) / shaftLength;
        path.moveTo(points[2], points[3]);
        path.rLineTo(x0 * headWidth, y0 * headWidth);
        path.moveTo(points[2], points[3]);
        path.rLineTo(x1 * headWidth, y1 * headWidth);
    }
}
