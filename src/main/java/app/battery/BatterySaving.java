package app.battery;

/** Holds the capture SDK's app-wide battery-saving manager; automatic power saving starts off. */
public final class BatterySaving {
    public static final e5.StoredPowerSavingState sharedInstance = new e5.StoredPowerSavingState(Boolean.FALSE);

    private BatterySaving() {
    }
}
