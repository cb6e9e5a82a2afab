package app.battery;

/** Holds the capture SDK's app-wide battery-saving manager; automatic power saving starts off. */
public final class BatterySaving {
    public static final e5.f sharedInstance = new e5.f(Boolean.FALSE);

    private BatterySaving() {
    }
}
