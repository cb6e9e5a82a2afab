package L1;

/**
 * Latency statistics of an aggregated event.
 */
public final class n5_2 {
    public final Object stats;

    public n5_2(Object stats) {
        this.stats = stats;
    }

    @Override
    public String toString() {
        return String.valueOf(stats);
    }
}
