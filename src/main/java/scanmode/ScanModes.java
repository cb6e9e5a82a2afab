package scanmode;

/**
 * The barcode scan modes, stored by name: 1 is FULL_SCREEN and 2 is FOCUSED_SCAN.
 */
public final class ScanModes {
    public static final int FULL_SCREEN = 1;
    public static final int FOCUSED_SCAN = 2;

    private ScanModes() {
    }

    /** The stored name of a mode; "null" for any other value. */
    public static String name(int mode) {
        switch (mode) {
            case FULL_SCREEN:
                return "FULL_SCREEN";
            case FOCUSED_SCAN:
                return "FOCUSED_SCAN";
            default:
                return "null";
        }
    }

    /** The mode of a stored name; IllegalArgumentException for any other name. */
    public static int valueOf(String name) {
        if ("FULL_SCREEN".equals(name)) {
            return FULL_SCREEN;
        }
        if ("FOCUSED_SCAN".equals(name)) {
            return FOCUSED_SCAN;
        }
        throw new IllegalArgumentException("No scan mode " + name);
    }
}
