package shared;

/** Names of trace sections; android.os.Trace takes at most 127 characters. */
public final class TraceLabels {
    private static final int MAX_LENGTH = 127;

    private TraceLabels() {
    }

    public static String label(String name) {
        return name.length() <= MAX_LENGTH ? name : name.substring(0, MAX_LENGTH);
    }
}
