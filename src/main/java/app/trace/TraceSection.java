package app.trace;

import android.os.Trace;

/**
 * Marks named sections in the system trace; sections nest and end innermost first.
 */
public final class TraceSection {
    private TraceSection() {
    }

    public static void begin(String name) {
        Trace.beginSection(name);
    }

    public static void end() {
        Trace.endSection();
    }
}
