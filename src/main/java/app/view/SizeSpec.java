/*
 * Gives a pixel size that depends on kind. Kind 0 returns 32 dp plus twice the padding value, and
 * any other kind returns 4 dp. The two static instances supply PressableImageButton's size and
 * padding.
 */
package app.view;

import app.callback.ResultSource;
import app.coroutine.DimenUtils;

import kotlin.jvm.internal.Lambda;

public final class SizeSpec extends Lambda implements ResultSource {
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // At density 2 this returns 64 + (int)(8 * 2) = 80.
                return DimenUtils.dpToPx(32) + ((int) (((Number) PressableImageButton.padding.getValue()).floatValue() * 2));
            default:
                return DimenUtils.dpToPx(4.0f);
        }
    }

    public static final SizeSpec iconSize = new SizeSpec(0, 0);
    public static final SizeSpec dotSize = new SizeSpec(0, 1);
    public final int kind;

    public SizeSpec(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }
}
