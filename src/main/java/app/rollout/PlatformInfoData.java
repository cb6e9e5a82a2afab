package app.rollout;

/**
 * The platform code, OS version and build, and whether the device is rooted (jailbroken).
 */
public final class PlatformInfoData extends PlatformInfoBase {
    public final int platform;
    public final String version;
    public final String buildVersion;
    public final boolean jailbroken;

    public PlatformInfoData(int platform, String version, String buildVersion, boolean jailbroken) {
        this.platform = platform;
        this.version = version;
        this.buildVersion = buildVersion;
        this.jailbroken = jailbroken;
    }
}
