/*
 * Text held as an outline Path and drawn with the element's paint; text, position and path are set
 * by the caller after construction. transform moves the path and its anchor position together.
 * isEmpty checks the string rather than the path.
 */
package app.imageedit;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class TextElement extends ShapeElement {
    public RectF bounds;
    public Path path;
    public float[] position;
    public String text;

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public final void moveEnd(float x, float y) {
    }

    @Override
    public final boolean isEmpty() {
        return this.text.isEmpty();
    }

    // Bounds are computed lazily from the text path and reset on every transform.
    @Override
    public final boolean contains(float x, float y) {
        if (this.bounds == null) {
            this.bounds = new RectF();
            // Passing false lets computeBounds use the path's control points, which can give a box
            // slightly larger than the drawn glyphs.
            this.path.computeBounds(this.bounds, false);
        }
        return this.bounds.contains(x, y);
    }

    @Override
    public final void transform(Matrix matrix) {
        super.transform(matrix);
        this.path.transform(matrix);
        // position holds one x,y pair, mapped with the path so both stay aligned.
        matrix.mapPoints(this.position);
        this.bounds = null;
    }

    @Override
    public final ShapeElement copyWithMatrices(Matrix[] matrices) {
        TextElement textElement = new TextElement(this);
        // The string is shared, while position and path are fresh copies, so transforming the copy
        // leaves the source untouched.
        textElement.text = this.text;
        textElement.position = new float[]{this.position[0], this.position[1]};
        textElement.path = new Path(this.path);
        textElement.bounds = null;
        for (Matrix transform : matrices) {
            textElement.transform(transform);
        }
        return textElement;
    }

    public TextElement(ShapeElement shapeElement) {
        super(shapeElement);
    }

    public TextElement(Paint paint) {
        super(paint);
    }
}
