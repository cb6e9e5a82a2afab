package L1;

/**
 * The key under which detection latencies are aggregated.
 */
public final class AggregationKey {
    public final String name;

    public AggregationKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
