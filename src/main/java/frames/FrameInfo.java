package frames;

import android.graphics.Bitmap;

/**
 * One camera frame: its image and when it was taken.
 */
public final class FrameInfo {
    public final Bitmap image;
    public final long timestampMillis;

    public FrameInfo(Bitmap image, long timestampMillis) {
        this.image = image;
        this.timestampMillis = timestampMillis;
    }
}
