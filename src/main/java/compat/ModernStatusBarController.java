/*
 * Sets light status or navigation bar appearance through the window's insets controller, changing
 * only the requested appearance bit.
 */
package compat;

import android.view.Window;
import android.view.WindowInsetsController;

import util.SystemBarsController;

/**
 * System bar appearance through the window's WindowInsetsController (API 30 and up).
 */
public final class ModernStatusBarController implements SystemBarsController {
    private final Window window;

    public ModernStatusBarController(Window window) {
        this.window = window;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light);
    }

    private void setAppearance(int flag, boolean on) {
        WindowInsetsController controller = window.getInsetsController();
        // A window without a controller is left as it is.
        if (controller != null) {
            // The mask limits the change to flag, so passing flag sets it and 0 clears it, leaving
            // other appearance bits alone.
            controller.setSystemBarsAppearance(on ? flag : 0, flag);
        }
    }
}
