package app.hints;

import com.scandit.datacapture.core.internal.module.ui.NativeHintStyle;

/**
 * Replaces the style of the hint on screen.
 */
public final class StyleOperation {
    public final NativeHintStyle style;

    public StyleOperation(NativeHintStyle style) {
        this.style = style;
    }
}
