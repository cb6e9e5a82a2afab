/*
 * Stand-in for the Scandit data-capture SDK's animated gradient text view (com.scandit.datacapture,
 * not available here). phase is the gradient phase in [0, 1) and startTime the animation start
 * time in animation-clock milliseconds; the text is drawn with a gradient shifted by the phase.
 */
package com.scandit.datacapture.core.internal.sdk.ui.cardscarousel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class AnimatedGradientTextView extends TextView {
    public float phase;
    public long startTime;
    private final Matrix gradientMatrix = new Matrix();

    public AnimatedGradientTextView(Context context) {
        super(context);
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        if (width > 0) {
            int color = getCurrentTextColor();
            LinearGradient gradient = new LinearGradient(0.0f, 0.0f, width, 0.0f,
                    new int[]{color, 0x80FFFFFF & color, color}, null, Shader.TileMode.MIRROR);
            gradientMatrix.setTranslate(phase * 2.0f * width, 0.0f);
            gradient.setLocalMatrix(gradientMatrix);
            getPaint().setShader(gradient);
        }
        super.onDraw(canvas);
    }
}
