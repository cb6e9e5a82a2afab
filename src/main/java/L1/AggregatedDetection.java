package L1;

/**
 * One aggregated detection entry: its key a, sample count b and latency statistics c.
 */
public final class AggregatedDetection {
    public AggregationKey a;
    public int b;
    public LatencyStats c;

    @Override
    public String toString() {
        return a + " x" + b + " " + c;
    }
}
