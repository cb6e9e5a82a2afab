package region;

/**
 * The server regions of the web app. Each region is one host; the app loads the web app and signs
 * in against {@link #getBaseUrl()}. Unknown or missing names fall back to {@link #PROD}.
 */
public enum Region {
    PROD("www.appsheet.com"),
    EU("eu.appsheet.com"),
    ASIA_SOUTHEAST("asia-southeast.appsheet.com"),
    STAGING("gcp-staging.appsheet.com");

    /** The region's host name, without scheme. */
    public final String host;

    Region(String host) {
        this.host = host;
    }

    /** The region's server root, "https://" and the host, without a trailing slash. */
    public String getBaseUrl() {
        return "https://" + host;
    }

    /** The region served by the given host, PROD for an unknown or null host. */
    public static Region fromHost(String host) {
        if (host != null) {
            for (Region region : values()) {
                if (region.host.equalsIgnoreCase(host)) {
                    return region;
                }
            }
        }
        return PROD;
    }

    /**
     * The region of a data-residency-zone key: the region's name ("EU") or the first label of its
     * host ("eu", "asia-southeast"), in any case. PROD for an unknown or null key.
     */
    public static Region fromDrz(String drz) {
        if (drz != null) {
            for (Region region : values()) {
                String label = region.host.substring(0, region.host.indexOf('.'));
                if (region.name().equalsIgnoreCase(drz) || label.equalsIgnoreCase(drz)) {
                    return region;
                }
            }
        }
        return PROD;
    }

    /** The region of the given name as the page sends it ("PROD", "EU", ...), PROD if unknown. */
    public static Region parse(String name) {
        if (name != null) {
            for (Region region : values()) {
                if (region.name().equalsIgnoreCase(name)) {
                    return region;
                }
            }
        }
        return PROD;
    }
}
