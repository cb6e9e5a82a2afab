package hints;

import app.hints.HintView;

import java.util.LinkedHashMap;
import java.util.Map;

/** The toasts and guidance hints shown over a capture view, each with the view that shows it. */
public final class HintOverlay {
    public final Map<ToastHint, HintView> toasts = new LinkedHashMap<>();
    public final Map<GuidanceHint, HintView> guidances = new LinkedHashMap<>();
}
