package L1;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Logs scanner events for one scanner session. pendingLatencies collects, per event kind, the latencies waiting
 * to be aggregated (a SimpleMultimap from key to latency list).
 */
public final class ScannerEventLogger {
    public final HashMap pendingLatencies = new HashMap();
    private final String sessionId = UUID.randomUUID().toString();

    /** The id of the logging session. */
    public String sessionId() {
        return sessionId;
    }

    /**
     * The latency at the given percentile (0 to 100) of a sorted list: 0 gives the first element,
     * 100 the last.
     */
    public static long percentile(List latencies, double percentile) {
        int index = (int) Math.ceil(percentile / 100.0 * latencies.size()) - 1;
        return (Long) latencies.get(Math.max(0, index));
    }

    /** Writes one event to the log. */
    public void log(Object event, ScannerEventKind kind, String session) {
        Log.d("ScannerEvents", kind + " [" + session + "]: " + event);
    }
}
