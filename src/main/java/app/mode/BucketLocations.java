package app.mode;

/**
 * The storage bucket locations of uploads and their stored names. Location 1 is the default
 * bucket; 2 and 3 are the other two. Sessions keep the name, uploads use the number.
 */
public final class BucketLocations {
    /** Names of locations 1, 2 and 3, as the page names the data zone of an upload. */
    private static final String[] NAMES = {"PROD", "EU", "ASIA_SOUTHEAST"};

    private BucketLocations() {
    }

    /** The location of a stored or requested name, in any case; 1 for null or an unknown name. */
    public static int fromName(String name) {
        if (name != null) {
            for (int i = 0; i < NAMES.length; i++) {
                if (NAMES[i].equalsIgnoreCase(name)) {
                    return i + 1;
                }
            }
        }
        return 1;
    }

    /** The stored name of a location, or null for a number outside 1 to 3. */
    public static String nameOf(int location) {
        if (location < 1 || location > NAMES.length) {
            return null;
        }
        return NAMES[location - 1];
    }
}
