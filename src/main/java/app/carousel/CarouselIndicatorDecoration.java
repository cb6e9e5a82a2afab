/*
 * Draws one vertical line per entry in items across a carousel RecyclerView, from the layout
 * manager's top padding down to its height minus its bottom padding. The stroke width is read from
 * a dimension resource on each draw. The colour is a blend of blue and magenta with a weight of
 * zero, which always yields magenta. Every line is drawn at x = 0.
 */
package app.carousel;

import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.List;

import valmeMex.valmeMex.R;

// Custom Item Decoration to draw line
public final class CarouselIndicatorDecoration extends ItemDecoration {

    /**
     * One paint is shared by all lines, and its width and colour are set again on every draw.
     */
    public final Paint strokePaint = new Paint();
    public final List items;

    public CarouselIndicatorDecoration() {
        // The list starts empty; each entry added through this field draws one line.
        this.items = new ArrayList<>();
        this.strokePaint.setStrokeWidth(5.0f);
        strokePaint.setColor(Color.MAGENTA);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        // The resource width replaces the 5.0f set in the constructor.
        strokePaint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen.carousel_indicator_stroke_width));

        for (Object decorationItem : items) {
            // Blend magenta towards blue with a fixed ratio of zero
            float inverseRatio = 1.0f - 0.0f;
            // Each channel is blue*0 plus magenta*1; for example red is 0*0 + 255*1 = 255, so the
            // paint ends as opaque magenta.
            float alpha = Color.alpha(Color.BLUE) * 0.0f + Color.alpha(Color.MAGENTA) * inverseRatio;
            float red = Color.red(Color.BLUE) * 0.0f + Color.red(Color.MAGENTA) * inverseRatio;
            float green = Color.green(Color.BLUE) * 0.0f + Color.green(Color.MAGENTA) * inverseRatio;
            float blue = Color.blue(Color.BLUE) * 0.0f + Color.blue(Color.MAGENTA) * inverseRatio;
            strokePaint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
            // The cast requires a CarouselLayoutManager; any other layout manager makes this throw
            // ClassCastException.
            CarouselLayoutManager layoutManager = (CarouselLayoutManager) recyclerView.getLayoutManager();
            float centerY = layoutManager.getPaddingTop();
            float startX = 0f;
            float startY = centerY;
            float endX = 0f;
            LayoutManager parentLayoutManager = (CarouselLayoutManager) recyclerView.getLayoutManager();
            float endY = parentLayoutManager.getHeight() - parentLayoutManager.getPaddingBottom();

            canvas.drawLine(startX, startY, endX, endY, strokePaint);
        }
    }
}
