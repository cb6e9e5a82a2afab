package valmeMex.valmeMex.ImageEdit;

import app.imageedit.ArrowElement;
import app.imageedit.FreeDrawElement;
import app.imageedit.ImageEditViewModel;
import app.imageedit.OvalElement;
import app.imageedit.RectElement;
import app.imageedit.ShapeElement;
import app.imageedit.TextElement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import enums.EnumOrdinals;

/**
 * A view that displays an image and is used for direct image
 * editing.
 */
public class ImageEditView extends View {
    /**
     * Reference to our controller object.
     */
    public ImageEditViewModel viewModel;
    /**
     * Matrix whose scale sets the size of new line markers; its inverse
     * is applied to the elements when they are saved.
     */
    public final Matrix zoomMatrix;
    /**
     * Matrix used to draw the image on the view.
     */
    public Matrix displayMatrix;
    /**
     * Used to draw the main image on the view's canvas.
     */
    public final Paint bitmapPaint;
    /**
     * Used to store the base zoom factor (i.e., the zoom that
     * first filled the display with the image).
     */
    public Matrix baseMatrix;
    /**
     * Used to paint on top of the main image.
     */
    public final Paint markupPaint;
    /**
     * Used to hold the background image that the user marks up.
     */
    public Bitmap backgroundBitmap;
    /**
     * Used to note whether a moveTo() is needed on the next on-screen touch marker.
     */
    public boolean needsMove = false;

    /**
     * Views use an AttributeSet for configuration.  We don't actually use
     * any of this here, but we need an AttributeSet in order to allow this
     * View to be inserted inside of a layout design file.
     * @param context current activity Context
     * @param attrs (not used) attributes as configured in the layout file
     */
    public ImageEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomMatrix = new Matrix();
        markupPaint = new Paint();
        markupPaint.setColor(Color.RED);
        markupPaint.setStyle(Paint.Style.STROKE);  // means 'draw as lines'
        markupPaint.setStrokeCap(Paint.Cap.ROUND);
        markupPaint.setStrokeWidth(10f);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    /**
     * specify the current markup color
     * @param color color to be used for markup marks
     */
    public void setPaintColor(int color) {
        markupPaint.setColor(color);
    }

    /**
     * Connect the model (e.g., ImageEditViewModel) to the view.
     * @param vm view model (sometimes called the "controller")
     */
    public void setViewModel(ImageEditViewModel vm) {
        viewModel = vm;
    }

    /**
     * Returns the last element in the list if it is a free-draw element
     * that has not been finished yet.
     * @return null or the last free-draw element in the list
     */
    private FreeDrawElement getCurrentFreeDrawElement() {
        ArrayList<ShapeElement> items = viewModel.items;
        if (!items.isEmpty()) {
            ShapeElement elt = items.get(items.size()-1);
            // A free-draw stroke counts as unfinished until it is marked selected on finger-up.
            // Any other type of last element means there is no current stroke.
            if (elt instanceof FreeDrawElement && !elt.selected) {
                return (FreeDrawElement) elt;
            }
        }
        return null;
    }

    /**
     * Returns a copy of the current markup paint.
     *
     * @return new Paint for a markup element
     */
    private Paint getPaintForMarkup() {
        // Each element gets its own copy, so later color changes on markupPaint leave existing
        // marks as they are.
        return new Paint(markupPaint);
    }

    /**
     * Create a two-point line of specified (-ish) length at the specified point.
     *
     * @param x x pixel of start point for new marker
     * @param y y pixel of start point for new marker
     * @return new ArrowElement that has been created
     */
    public final ArrowElement addLine(float x, float y) {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Index 0 of the matrix values is the x scale, so new arrows get the current zoom; the end
        // point is 10 px to the right of the start.
        ArrowElement arrow = new ArrowElement(x,y,x+10.0f,y,values[Matrix.MSCALE_X],getPaintForMarkup());
        viewModel.items.add(arrow);
        return arrow;
    }

    /**
     * Create a rectangular box of specified (-ish) size at the specified point.
     *
     * @param x x pixel of upper-left corner for new marker
     * @param y y pixel of upper-left corner for new marker
     * @return new RectElement that has been created
     */
    public final RectElement addRect(float x, float y) {
        float sx = 20f;  float sy = 10f;
        RectElement rect = new RectElement(getPaintForMarkup());
        rect.bounds = new RectF(x, y, x+sx, y+sy);
        viewModel.items.add(rect);
        return rect;
    }

    /**
     * Create an elliptical circle of specified (-ish) size at the specified point.
     *
     * @param x x pixel of upper-left corner for new marker
     * @param y y pixel of upper-left corner for new marker
     * @return new OvalElement that has been created
     */
    public final OvalElement addOval(float x, float y) {
        float sx = 20f;  float sy = 20f;
        OvalElement oval = new OvalElement(getPaintForMarkup());
        oval.bounds = new RectF(x, y, x+sx, y+sy);
        viewModel.items.add(oval);
        return oval;
    }

    /**
     * Place text on the bitmap.
     *
     * @param text text to place at this location
     * @param x  x location for center of text
     * @param y  y location of the text baseline
     * @param textSize size of the text
     */
    public final void addText(String text, float x, float y, float textSize) {
        Paint paint = getPaintForMarkup();
        TextElement textElement = new TextElement(paint);
        // setFlags replaces every flag copied from markupPaint, leaving only anti-aliasing.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        textElement.text = text;
        textElement.position = new float[]{x, y};
        textElement.path = new Path();
        // set up the path outlining the text at its position
        textElement.paint.getTextPath(textElement.text, 0, textElement.text.length(), textElement.position[0], textElement.position[1], textElement.path);
        viewModel.items.add(textElement);
    }

    /**
     * Called when our view is touched by a finger.  The first phase starts a new
     * free-hand stroke, the second extends it while inside the image and the
     * third finishes it.
     *
     * @param x x position of touch
     * @param y y position
     * @param phase touch phase (1 down, 2 move, 3 up)
     */
    public final void onMarkupTouch(float x, float y, int phase) {
        // This is looked up before the switch so that moves and finger-up act on the stroke
        // started by the last finger-down. It may be null.
        FreeDrawElement stroke = getCurrentFreeDrawElement();

        // The image and the markup were probably already scaled and translated
        // so that the image fills the view.  Therefore, we have to recognize the
        // touches that fall beyond the actual image after any scaling.

        float globXTranslation, globYTranslation;
        float globalZoom;
        float[] values = new float[9];
        displayMatrix.getValues(values);
        globalZoom = values[Matrix.MSCALE_X];
        // Only the x scale is read and used for both axes, so this assumes displayMatrix has
        // uniform scale and no rotation.
        float imageWidth = globalZoom * backgroundBitmap.getWidth();
        float imageHeight = globalZoom * backgroundBitmap.getHeight();
        globXTranslation = values[Matrix.MTRANS_X];
        globYTranslation = values[Matrix.MTRANS_Y];

        // The bounds are inclusive. For example, with translation 40, zoom 2 and a 100 px wide
        // bitmap, x from 40 to 240 counts as inside.
        boolean insideImageRange =
                x >= globXTranslation &&
                        x <= (globXTranslation+imageWidth) &&
                        y >= globYTranslation &&
                        y <= (globYTranslation+imageHeight);
        boolean beyondImageRange = !insideImageRange;

        // 0 starts a stroke, 1 extends it and 2 finishes it. Any other value changes nothing
        // except needsMove.
        switch(EnumOrdinals.ordinal(phase)) {
            case 0:
                // start a new stroke
                Path path = new Path();
                Paint lPaint = getPaintForMarkup();
                // A stroke is started even if the finger comes down outside the image.
                stroke = new FreeDrawElement(lPaint);
                stroke.path = path;
                path.moveTo(x,y);
                viewModel.items.add(stroke);
                break;
            case 1:
                // extend the current stroke
                if (stroke != null && insideImageRange) {
                    Path thePath = stroke.path;
                    // After a touch outside the image, start a new subpath here instead of drawing
                    // a segment across the gap. The zero-length lineTo that follows then shows as
                    // a round-capped dot.
                    if (needsMove) {
                        thePath.moveTo(x,y);
                    }
                    thePath.lineTo(x, y);
                    invalidate();
                }
                break;
            case 2:
                if (stroke != null) {
                    // After this, getCurrentFreeDrawElement no longer returns this stroke, so
                    // later moves can't extend it.
                    stroke.selected = true;   // marks the stroke as finished
                }
                break;
        }
        // This is set after the switch so the next move knows whether this one fell outside the
        // image.
        needsMove = beyondImageRange;
    }

    /**
     * Apply a matrix transform to all elements of the view model.
     *
     * @param matrix Affine transform to be applied
     */
    public final void applyMatrix(Matrix matrix) {
        // Elements are changed in place; repeated calls compound.
        for (ShapeElement el : viewModel.items) {
            el.transform(matrix);
        }
    }

    /**
     * Return a list of (copies of) all of the elements to use for the saved
     * image, but unscaled and translated so that the scale and root position
     * are the same as those of the original image.
     *
     * @return list of unadjusted copies of all of our elements
     */
    public ArrayList<ShapeElement> getElementsForSaving() {
        // The saved elements need both the zoom and the fit-to-view base transform undone, so both
        // inverses are handed to each copy.
        Matrix[] matrices = new Matrix[2];
        matrices[0] = new Matrix();
        zoomMatrix.invert(matrices[0]);
        matrices[1] = new Matrix();
        baseMatrix.invert(matrices[1]);
        // Copies are returned; viewModel.items keeps its on-screen coordinates.
        ArrayList<ShapeElement> elements = new ArrayList<>(viewModel.items.size());
        for (ShapeElement elt : viewModel.items) {
            elements.add(elt.copyWithMatrices(matrices));
        }
        return elements;
    }

    /**
     * Called when Android wants the view to draw itself on the canvas.
     * @param canvas pre-defined
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // backgroundBitmap and displayMatrix must be set, through setBackgroundBitmap and
        // onLayout, before the first draw.
        canvas.drawBitmap(backgroundBitmap, displayMatrix, bitmapPaint);
        for (ShapeElement el : viewModel.items) {
            if (!el.isEmpty()) {
                el.draw(canvas);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // we should only do the following once
        if (baseMatrix.isIdentity()) {
            // scale the bitmap to fit the view without losing its aspect ratio
            float sprite_width = backgroundBitmap.getWidth();
            float sprite_height = backgroundBitmap.getHeight();

            float view_width = getWidth();
            float view_height = getHeight();

            float xTranslation = 0f;
            float scale, yTranslation;
            // Letterbox the image, centered. For example, a 1000x500 view and a 400x400 bitmap
            // give scale 500/400 = 1.25 and xTranslation (1000 - 500)/2 = 250.
            if (view_width / view_height > sprite_width / sprite_height) {
                scale = view_height / sprite_height;
                yTranslation = 0f;
                xTranslation = (view_width - sprite_width*scale) / 2.0f;
            } else {
                scale = view_width / sprite_width;
                yTranslation = (view_height - sprite_height*scale) / 2.0f;
            }
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate(xTranslation,yTranslation);
            // apply the matrix to the elements of our viewModel
            displayMatrix = new Matrix(baseMatrix);
            // Elements that already exist are moved into screen space once, so they line up with
            // the scaled image.
            applyMatrix(displayMatrix);
        }
    }

    /**
     * Set or change the image to be marked up on this view screen.
     *
     * @param userImage selected by user in previous activity
     */
    public void setBackgroundBitmap(Bitmap userImage) {
        // A fresh identity matrix makes the next onLayout fit this image to the view.
        baseMatrix = new Matrix();
        backgroundBitmap = userImage;
    }
}
