package I2;

/**
 * The crash reporter of the app: executors holds its background worker, reportSender sends saved reports and unsentReportsDecision
 * records the decision about unsent ones.
 */
public final class CrashReporter {
    public final J2.CrashExecutors executors;
    public final SavedReportsSender reportSender = new SavedReportsSender();
    public final UnsentReportsDecision unsentReportsDecision = new UnsentReportsDecision();
    public boolean settingsReceived;

    public CrashReporter(J2.CrashExecutors executors) {
        this.executors = executors;
    }

    /** Records that the settings arrived. */
    public static void markSettingsReceived(CrashReporter controller) {
        controller.settingsReceived = true;
    }
}
