package util;

/**
 * Switches the status and navigation bar icons between light (for dark bars) and dark (for light
 * bars) appearance.
 */
public interface SystemBarsController {
    /** true gives dark icons, for a light status bar. */
    void setLightStatusBars(boolean light);

    /** true gives dark icons, for a light navigation bar. */
    void setLightNavigationBars(boolean light);
}
