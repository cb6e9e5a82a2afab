/*
 * An ellipse inscribed in a bounds rectangle that the caller sets after construction. moveEnd
 * drags the edges on the touch's side of the centre, transform maps the rectangle, and copies get
 * their own RectF.
 */
package app.imageedit;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public final class OvalElement extends ShapeElement {
    public RectF bounds;

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawOval(this.bounds, this.paint);
    }

    @Override
    public final void moveEnd(float x, float y) {
        // Example: with left 0 and right 100, the centre is 50; x of 120 moves right to 120, while
        // x of 30 moves left to 30.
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
        // The test uses the rectangle, so touches in its corners outside the ellipse still count
        // as hits.
        return this.bounds.contains(x, y);
    }

    @Override
    public final void transform(Matrix matrix) {
        super.transform(matrix);
        // mapRect stores the axis-aligned box around the mapped corners, so a rotation enlarges
        // the oval instead of turning it.
        matrix.mapRect(this.bounds);
    }

    @Override
    public final ShapeElement copyWithMatrices(Matrix[] matrices) {
        OvalElement ovalElement = new OvalElement(this);
        ovalElement.bounds = new RectF(this.bounds);
        for (Matrix transform : matrices) {
            ovalElement.transform(transform);
        }
        return ovalElement;
    }

    public OvalElement(ShapeElement shapeElement) {
        super(shapeElement);
    }

    public OvalElement(Paint paint) {
        super(paint);
    }
}
