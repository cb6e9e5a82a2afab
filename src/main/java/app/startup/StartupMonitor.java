package app.startup;

/**
 * Process-wide start monitor created once, when the first web activity starts (under the class
 * lock).
 */
public final class StartupMonitor {
    public static StartupMonitor instance;
}
