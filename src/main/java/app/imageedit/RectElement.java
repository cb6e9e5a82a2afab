package app.imageedit;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * An axis-aligned rectangle. Neither constructor sets bounds, so it must be assigned before any
 * other call.
 */
public final class RectElement extends ShapeElement {
    public RectF bounds;

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawRect(this.bounds, this.paint);
    }

    @Override
    public final void moveEnd(float f, float f2) {
        // The edge nearer the point moves, so the rectangle never inverts. With top 0 and bottom
        // 50, y = 40 sets bottom to 40.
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
        // After a rotation, mapRect stores the bounding box of the mapped corners, so the shape
        // stays axis-aligned and grows.
        matrix.mapRect(this.bounds);
    }

    @Override
    public final ShapeElement copyWithMatrices(Matrix[] matrixArr) {
        RectElement rectElement = new RectElement((ShapeElement) this);
        // The copy gets its own RectF, so transforming it does not move the source.
        rectElement.bounds = new RectF(this.bounds);
        for (Matrix transform : matrixArr) {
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
