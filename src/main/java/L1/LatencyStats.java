package L1;

/**
 * Latency statistics of an aggregated event.
 */
public final class LatencyStats {
    public final Object stats;

    public LatencyStats(Object stats) {
        this.stats = stats;
    }

    @Override
    public String toString() {
        return String.valueOf(stats);
    }
}
