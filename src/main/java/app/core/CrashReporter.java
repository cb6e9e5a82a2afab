package app.core;

/**
 * The crash reporter; its controller sends the reports.
 */
public final class CrashReporter {
    public final ReportController controller;

    public CrashReporter(ReportController controller) {
        this.controller = controller;
    }
}
