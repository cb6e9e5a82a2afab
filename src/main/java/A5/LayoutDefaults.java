package A5;

import G5.SizeConstraints;

/** Shared layout values: SIZE_CONSTRAINTS is the root's size limits, which set no limit. */
public final class LayoutDefaults {
    public static final SizeConstraints SIZE_CONSTRAINTS = new SizeConstraints();

    private LayoutDefaults() {
    }
}
