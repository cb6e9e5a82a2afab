package app.viewfinder;

/**
 * Maps a viewfinder line style, by ordinal, to its native line style: 1 is LIGHT and 2 is BOLD.
 */
public final class LineStyleMapping {
    public static final int[] BY_LINE_STYLE = {1, 2};

    private LineStyleMapping() {
    }
}
