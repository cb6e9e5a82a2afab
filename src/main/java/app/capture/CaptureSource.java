package app.capture;

/** A camera frame source as far as size and lens choices depend on it. */
public interface CaptureSource {
    /** Whether the source only uses back-facing cameras. */
    boolean isLimitedToBack();

    /** Whether high-resolution output sizes may be offered. */
    boolean isHighResolutionEnabled();

    /** The largest frame, in pixels, the source accepts. */
    long getMaxPixelCount();
}
