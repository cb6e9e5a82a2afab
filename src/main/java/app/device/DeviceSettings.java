package app.device;

/**
 * Camera tuning values for one device model: a lower bound and an upper bound in percent.
 */
public final class DeviceSettings {
    public final float lower;
    public final int upper;

    public DeviceSettings(float lower, int upper) {
        this.lower = lower;
        this.upper = upper;
    }

    /**
     * A copy of base with both bounds replaced by the given ones.
     */
    public static DeviceSettings copy(DeviceSettings base, float lower, int upper) {
        return new DeviceSettings(lower, upper);
    }
}
