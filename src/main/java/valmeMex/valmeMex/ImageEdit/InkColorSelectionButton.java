/*
 * A circular ink-color swatch. Its color is read from the styled attributes and defaults to black,
 * and its circle grows by 1.6 times while selected. Clicks go to an ImageEditAction built with 0
 * and this view, and setIsSelected redraws only when the state actually changes.
 */
package valmeMex.valmeMex.ImageEdit;

import res.InkColorStyleable;

import app.imageedit.ImageEditAction;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small View used to select a color for drawing.
 */
public class InkColorSelectionButton extends View {
    public boolean selected = false;
    public final int color;
    public final Paint paint;

    public InkColorSelectionButton(Context context, AttributeSet attrs) {
        super(context,attrs,0);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, InkColorStyleable.attrs,0,0);
        // Index 0 is the first entry of InkColorStyleable.attrs; when that attribute is missing
        // the swatch falls back to black, which takes the outline style below.
        color = a.getColor(0,Color.BLACK);
        // The color must be read before recycle, because the TypedArray is given back for reuse.
        a.recycle();
        paint = new Paint();
        // Black is drawn as a 3-pixel ring in a fixed outline color, not as a filled circle.
        if (color == Color.BLACK) {
            paint.setColor(Color.parseColor("#BDC1C6"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3f);
        } else {
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(1f);
        }
        setOnClickListener(new ImageEditAction(0,this));
    }

    public int getColor() {
        return color;
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radiusFactor = 1.0f;
        if (selected) {
            // With the base radius of 25, a selected swatch is drawn with radius 40.
            radiusFactor = 1.6f;
        }
        canvas.drawCircle(getWidth()/2f,getHeight()/2f,25.0f * radiusFactor,paint);
    }

    public void setIsSelected(boolean newState) {
        if (selected == newState) {
            // no change, so don't do anything!
            return;
        }
        selected = newState;
        invalidate();
    }
}
