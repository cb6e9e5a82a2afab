/*
 * Transparent, padding-free square image button whose side comes from the shared lazy size. It
 * calls its press callback once when a touch goes down and once when that touch ends with UP or
 * CANCEL, and the pressed flag pairs these two calls. Touch events are still passed to
 * ImageButton, so normal click handling reaches the ImageEditAction set in the constructor.
 */
package app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.callback.ResultSource;
import app.imageedit.ImageEditAction;

import app.util.Checks;
import kotlin.jvm.internal.Lambda;

import app.lazy.LazyValue;

public final class PressableImageButton extends ImageButton {
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Checks.checkNotNull(motionEvent, "event");
        // The pressed flag ignores a repeated
        // DOWN, and an UP or CANCEL with no DOWN before it.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN || this.pressed) {
            if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && this.pressed) {
                this.pressed = false;
                Lambda callback = this.pressCallback;
                if (callback != null) {
                    ((ResultSource) callback).get();
                }
            }
        } else {
            this.pressed = true;
            Lambda callback = this.pressCallback;
            if (callback != null) {
                ((ResultSource) callback).get();
            }
        }
        // Passing the event on keeps the framework's click detection working.
        return super.onTouchEvent(motionEvent);
    }

    public PressableImageButton(Context context) {
        super(context);
        // Width and height both use the size value. At density 2 this is 64 px plus twice the 8 px
        // padding value, which gives 80 px.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(((Number) size.getValue()).intValue(), ((Number) size.getValue()).intValue());
        setLayoutParams(layoutParams);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A transparent colour replaces the default button background.
        setBackground(new ColorDrawable(Color.TRANSPARENT));
        setPadding(0, 0, 0, 0);
        // Clicks are routed to an ImageEditAction bound to this button.
        setOnClickListener(new ImageEditAction(1, this));
    }

    /**
     * The size is built from the padding value: SizeSpec kind 0 reads padding.
     */
    public static final LazyValue size = new LazyValue(SizeSpec.iconSize::get);
    public static final LazyValue padding = new LazyValue(SizeSpec.dotSize::get);
    /**
     * Set and cleared as DOWN and UP/CANCEL events arrive.
     */
    public volatile boolean pressed;
    public Lambda pressCallback;
    public Lambda clickCallback;
}
