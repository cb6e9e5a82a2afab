package app.imageedit;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Base type for drawable edit items. The copy constructor gives the copy its own Paint, so scaling
 * a copy's stroke leaves the source's stroke width unchanged.
 */
public abstract class ShapeElement {
    public final Paint paint;
    public boolean selected;

    public abstract void draw(Canvas canvas);

    public abstract boolean isEmpty();

    public abstract void moveEnd(float x, float y);

    public ShapeElement(Paint paint) {
        this.paint = paint;
        this.selected = false;
    }

    public ShapeElement(ShapeElement shapeElement) {
        this.paint = new Paint(shapeElement.paint);
        this.selected = shapeElement.selected;
    }

    public abstract ShapeElement copyWithMatrices(Matrix[] matrixArr);

    public abstract boolean contains(float x, float y);

    // Scales the stroke width by the matrix's horizontal scale factor.
    public void transform(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only MSCALE_X is read, so a scale on the y axis alone leaves the stroke width unchanged.
        // A 2× scale turns a width of 4 into 8.
        float scale = values[0];
        if (scale != 1.0f) {
            this.paint.setStrokeWidth(this.paint.getStrokeWidth() * scale);
        }
    }
}
