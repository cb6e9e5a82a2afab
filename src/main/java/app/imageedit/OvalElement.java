package app.imageedit;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * An oval inscribed in bounds. Neither constructor sets bounds, so it must be assigned before any
 * other call.
 */
public final class OvalElement extends ShapeElement {
    public RectF bounds;

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawOval(this.bounds, this.paint);
    }

    @Override
    public final void moveEnd(float f, float f2) {
        // The edge on the same side of the centre as the point moves, which keeps left ≤ right.
        // With bounds 0–100, x = 80 sets right to 80 and x = 30 sets left to 30.
        if (f > this.bounds.centerX()) {
            this.bounds.right = f;
        } else {
            this.bounds.left = f;
        }
        if (f2 > this.bounds.centerY()) {
            this.bounds.bottom = f2;
        } else {
            this.bounds.top = f2;
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.bounds.isEmpty();
    }

    @Override
    public final boolean contains(float f, float f2) {
        return this.bounds.contains(f, f2);
    }

    @Override
    public final void transform(Matrix matrix) {
        super.transform(matrix);
        // mapRect keeps the bounding box of the mapped corners, so under rotation the oval stays
        // axis-aligned.
        matrix.mapRect(this.bounds);
    }

    @Override
    public final ShapeElement copyWithMatrices(Matrix[] matrixArr) {
        OvalElement ovalElement = new OvalElement((ShapeElement) this);
        // The copy gets its own RectF, so the transforms below leave the source untouched.
        ovalElement.bounds = new RectF(this.bounds);
        for (Matrix transform : matrixArr) {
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
