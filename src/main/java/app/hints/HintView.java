package app.hints;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.animation.HintAnimator;
import app.indicator.Indicator;
import app.lazy.LazyValue;

import com.scandit.datacapture.core.common.geometry.Rect;
import com.scandit.datacapture.core.internal.module.ui.NativeHintStyle;

import spring.SpringAnimator;
import spring.ViewPropertySetter;

/**
 * Shows a scanner hint: a text on a background. The text view, the handler and the animators are
 * created on first use, and so is indicator, a bar along the bottom in the text colour.
 * With animationsDisabled the hint appears without animation.
 */
public final class HintView extends FrameLayout implements HintHolder {
    public final LazyValue textView;
    public final LazyValue handler = new LazyValue(() -> new Handler(Looper.getMainLooper()));
    public final LazyValue hintAnimator;
    public final LazyValue backgroundAnimator = new LazyValue(() -> new HintAnimator(this));
    public final LazyValue indicator;
    /** Fades the text out when the hint is hidden. */
    public final LazyValue outAnimator;
    /** Moves the text to targetValue when the hint is hidden. */
    public final LazyValue inAnimator;
    /** Where the text is moved to when hidden: one text height above its place. */
    public final LazyValue targetValue;
    public boolean animationsDisabled;
    public NativeHintStyle style;

    public HintView(Context context) {
        super(context);
        textView = new LazyValue(() -> {
            TextView view = new TextView(getContext());
            addView(view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return view;
        });
        hintAnimator = new LazyValue(() -> new HintAnimator((TextView) textView.getValue()));
        outAnimator = new LazyValue(() -> new SpringAnimator((TextView) textView.getValue(), new ViewPropertySetter(1), 1.0f));
        inAnimator = new LazyValue(() -> {
            TextView view = (TextView) textView.getValue();
            return new SpringAnimator(view, new ViewPropertySetter(0), view.getY());
        });
        targetValue = new LazyValue(() -> ((TextView) textView.getValue()).getY() - ((TextView) textView.getValue()).getHeight());
        indicator = new LazyValue(() -> {
            Indicator bar = new Indicator(getContext());
            bar.setBackgroundColor(((TextView) textView.getValue()).getCurrentTextColor());
            int height = Math.round(2 * getResources().getDisplayMetrics().density);
            addView(bar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
            return bar;
        });
    }

    /** Colours the text and the background with the style's colours. */
    public void applyStyle(NativeHintStyle newStyle) {
        this.style = newStyle;
        ((TextView) textView.getValue()).setTextColor(newStyle.textColor);
        setBackgroundColor(newStyle.backgroundColor);
    }

    /**
     * Styles the hint and places it in area (view pixels) through params: a guidance at the
     * bottom of the area, a toast at its top, both at leftMargin. With no area only the style is
     * applied.
     */
    public void applyPosition(RelativeLayout.LayoutParams params, NativeHintStyle newStyle, Rect area,
            boolean guidance, int leftMargin) {
        applyStyle(newStyle);
        if (area == null) {
            return;
        }
        params.leftMargin = leftMargin;
        params.topMargin = guidance ? Math.round(area.y + area.height) - getHeight() : Math.round(area.y);
    }
}
