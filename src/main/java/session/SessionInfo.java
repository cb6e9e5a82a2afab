package session;

import region.Region;

/**
 * One web app: its id (the app GUID) and the region whose server hosts it.
 */
public class SessionInfo {
    public final String appId;
    public final Region region;

    public SessionInfo(String appId, Region region) {
        this.appId = appId;
        this.region = region;
    }
}
