/*
 * An axis-aligned rectangle whose bounds the caller sets after construction. moveEnd moves the
 * edges on the touch's side of the current centre, transform maps the bounds, and copies get their
 * own RectF.
 */
package app.imageedit;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public final class RectElement extends ShapeElement {
    public RectF bounds;

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawRect(this.bounds, this.paint);
    }

    @Override
    public final void moveEnd(float x, float y) {
        // Example: with top 0 and bottom 200, the centre is 100; y of 250 moves bottom to 250,
        // while y of 40 moves top to 40.
        if (x > this.bounds.centerX()) {
            this.bounds.right = x;
        } else {
            this.bounds.left = x;
        }
        if (y > this.bounds.centerY()) {
            this.bounds.bottom = y;
        } else {
            this.bounds.top = y;
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.bounds.isEmpty();
    }

    @Override
    public final boolean contains(float x, float y) {
        // RectF.contains includes the left and top edges, excludes the right and bottom edges, and
        // returns false for an empty rectangle.
        return this.bounds.contains(x, y);
    }

    @Override
    public final void transform(Matrix matrix) {
        super.transform(matrix);
        // After a rotation, mapRect keeps only the axis-aligned box around the mapped corners, so
        // the rectangle grows rather than turning.
        matrix.mapRect(this.bounds);
    }

    @Override
    public final ShapeElement copyWithMatrices(Matrix[] matrices) {
        RectElement rectElement = new RectElement(this);
        rectElement.bounds = new RectF(this.bounds);
        for (Matrix transform : matrices) {
            rectElement.transform(transform);
        }
        return rectElement;
    }

    public RectElement(ShapeElement shapeElement) {
        super(shapeElement);
    }

    public RectElement(Paint paint) {
        super(paint);
    }
}
