/*
 * Sets light status or navigation bar appearance by toggling single bits of the decor view's
 * system UI visibility, keeping every other bit as it was.
 */
package compat;

import android.view.View;
import android.view.Window;

import util.SystemBarsController;

/**
 * System bar appearance through the decor view's system UI visibility flags (before API 30).
 */
public final class LegacyStatusBarController implements SystemBarsController {
    private final Window window;

    public LegacyStatusBarController(Window window) {
        this.window = window;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    private void setFlag(int flag, boolean on) {
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // ORing adds the bit and AND-ing with its complement clears it; a bit already in the
        // wanted state stays unchanged.
        decorView.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
