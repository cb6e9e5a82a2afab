package target;

import region.Region;
import session.SessionInfo;

/**
 * The app the WebView shows: its session (app id and region) and whether the page asked for it
 * itself, which the uploads that the page starts are told.
 */
public class AppTarget {
    public final Object session;
    public final boolean reload;

    public AppTarget(String appId, Region region, boolean reload) {
        this.session = new SessionInfo(appId, region);
        this.reload = reload;
    }
}
