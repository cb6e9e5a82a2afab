package app.viewfinder;

/**
 * Maps a viewfinder style, by ordinal, to its native style: 1 is SQUARE and 2 is ROUNDED.
 */
public final class StyleMapping {
    public static final int[] BY_STYLE = {1, 2};

    private StyleMapping() {
    }
}
