package app.imageedit;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A freehand stroke. The caller assigns path after construction, and contains always returns
 * false, so this element is never hit-tested.
 */
public final class FreeDrawElement extends ShapeElement {
    public Path path;

    public FreeDrawElement(ShapeElement elem) {
        super(elem);
    }

    public FreeDrawElement(Paint paint) {
        super(paint);
    }

    @Override
    public final ShapeElement copyWithMatrices(Matrix[] matrices) {
        FreeDrawElement elem = new FreeDrawElement(new Paint(this.paint));
        elem.selected = this.selected;
        elem.path = new Path(this.path);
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
        return false;
    }

    @Override
    public final void transform(Matrix matrix) {
        super.transform(matrix);
        path.transform(matrix);
    }

    /**
     * Free-draw elements cannot be resized by dragging an end point, and calling this always
     * throws.
     */
    @Override
    public final void moveEnd(float x, float y) {
        throw new RuntimeException("free draw elements are not supposed to be updated");
    }
}
