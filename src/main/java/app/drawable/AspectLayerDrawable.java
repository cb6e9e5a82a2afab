/*
 * Stacks an icon drawable over a square background and keeps the top layer's aspect ratio whenever
 * the bounds change. setBounds makes layer 0 a square whose side is the shorter side of the
 * bounds, then scales layer 1 so that its longer side is half that square. Tinting is ignored, and
 * both intrinsic sizes come from D1.IconSizes.defaultSize().
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

public final class AspectLayerDrawable extends LayerDrawable {

    public final float ratio;

    public AspectLayerDrawable(Drawable[] layers) {
        super(layers);
        ratio = 0.5f;
        // Layer 1 sits centred over layer 0.
        setLayerGravity(1, Gravity.CENTER);
    }

    @Override
    public final void setTintList(ColorStateList tint) { }


    @Override
    public final int getIntrinsicWidth() {
        return D1.IconSizes.defaultSize();
    }


    @Override
    public final int getIntrinsicHeight() {
        return D1.IconSizes.defaultSize();
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        int size = Math.min(right - left, bottom - top);
        setLayerSize(0, size, size);
        Drawable drawable = getDrawable(1);
        // With no second layer only the square background is sized.
        if (drawable == null) {
            super.setBounds(left, top, right, bottom);
            return;
        }

        float intrinsicHeight = drawable.getIntrinsicHeight();
        float intrinsicWidth = drawable.getIntrinsicWidth();
        boolean isVertical = intrinsicHeight >= intrinsicWidth;
        float dimension = size * ratio;
        // For example, bounds of 100x60 give size 60 and dimension 30; an icon 20 wide and 40 tall
        // is vertical with factor 2, so layer 1 becomes 15x30.
        float factor = isVertical ? (intrinsicHeight / intrinsicWidth) : (intrinsicWidth / intrinsicHeight);
        float scaledSize = dimension / factor;
        int width = isVertical ? (int) scaledSize : (int) dimension;
        int height = isVertical ? (int) dimension : (int) scaledSize;
        setLayerSize(1, width, height);
        super.setBounds(left, top, right, bottom);
    }
}
