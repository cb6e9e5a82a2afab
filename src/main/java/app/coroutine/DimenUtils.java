package app.coroutine;

import android.content.res.Resources;

/** Converts density-independent pixels to pixels with the screen density. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
