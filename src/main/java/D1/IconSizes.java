package D1;

import android.content.res.Resources;

/** Icon sizes: defaultSize() is the standard 24 dp icon size in pixels on this device. */
public final class IconSizes {
    private IconSizes() {
    }

    public static int defaultSize() {
        return Math.round(24.0f * Resources.getSystem().getDisplayMetrics().density);
    }
}
