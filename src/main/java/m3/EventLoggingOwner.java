package m3;

/**
 * The owner of a scanner's event logging; scanner is the scanner whose events are logged.
 */
public final class EventLoggingOwner {
    public final P3.ScannerState scanner;

    public EventLoggingOwner(P3.ScannerState scanner) {
        this.scanner = scanner;
    }
}
