package viewsupport;

import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets as the app passes them around; impl holds the platform insets.
 */
public final class InsetsState {
    public final WindowInsetsCompat impl;

    public InsetsState(WindowInsetsCompat impl) {
        this.impl = impl;
    }

    /** The system-window inset at the top, in pixels (for example the status bar). */
    public int topInset() {
        return impl.getSystemWindowInsetTop();
    }
}
