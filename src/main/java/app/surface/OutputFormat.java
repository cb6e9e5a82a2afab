package app.surface;

/**
 * The output format a renderer is initialised for: the colour range of the frames it draws.
 */
public final class OutputFormat {
    /** True when the frames carry a high dynamic range, false for standard range. */
    public final boolean highDynamicRange;

    public OutputFormat(boolean highDynamicRange) {
        this.highDynamicRange = highDynamicRange;
    }
}
