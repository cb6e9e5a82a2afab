package hints;

import com.scandit.datacapture.core.internal.module.ui.NativeToastHint;

/** A toast shown over the capture view. */
public final class ToastHint {
    public final NativeToastHint hint;

    public ToastHint(NativeToastHint hint) {
        this.hint = hint;
    }
}
