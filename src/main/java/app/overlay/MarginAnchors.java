package app.overlay;

import com.scandit.datacapture.core.common.geometry.Anchor;

/** The anchors whose placement uses each margin (a view at a left anchor gets a start margin). */
public final class MarginAnchors {
    public static final Anchor[] START = {Anchor.TOP_LEFT, Anchor.CENTER_LEFT, Anchor.BOTTOM_LEFT};
    public static final Anchor[] END = {Anchor.TOP_RIGHT, Anchor.CENTER_RIGHT, Anchor.BOTTOM_RIGHT};
    public static final Anchor[] TOP = {Anchor.TOP_LEFT, Anchor.TOP_CENTER, Anchor.TOP_RIGHT};
    public static final Anchor[] BOTTOM =
            {Anchor.BOTTOM_LEFT, Anchor.BOTTOM_CENTER, Anchor.BOTTOM_RIGHT};

    private MarginAnchors() {
    }
}
