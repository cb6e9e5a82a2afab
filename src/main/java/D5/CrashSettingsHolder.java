package D5;

/**
 * Holds the crash reporter that app settings are handed to.
 */
public final class CrashSettingsHolder {
    public final Object crashReporter;

    public CrashSettingsHolder(Object controller) {
        this.crashReporter = controller;
    }
}
