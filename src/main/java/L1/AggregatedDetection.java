package L1;

/**
 * One aggregated detection entry: its key, sample count and latency statistics.
 */
public final class AggregatedDetection {
    public AggregationKey key;
    public int count;
    public LatencyStats latency;

    @Override
    public String toString() {
        return key + " x" + count + " " + latency;
    }
}
