package hints;

import com.scandit.datacapture.core.internal.module.ui.NativeHintStyle;

/** A guidance hint shown over the capture view: its text and its look. */
public final class GuidanceHint {
    public final String text;
    private final NativeHintStyle style;

    public GuidanceHint(String text, NativeHintStyle style) {
        this.text = text;
        this.style = style;
    }

    public NativeHintStyle style() {
        return style;
    }
}
