package app.hints;

import com.scandit.datacapture.core.internal.module.ui.NativeHintStyle;

/**
 * Shows a hint with the given text and style.
 */
public final class ShowHintOperation {
    public final String text;
    public final NativeHintStyle style;

    public ShowHintOperation(String text, NativeHintStyle style) {
        this.text = text;
        this.style = style;
    }
}
