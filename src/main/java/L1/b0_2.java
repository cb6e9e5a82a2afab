package L1;

/**
 * The aggregated detections part of a logged event.
 */
public final class b0_2 {
    public final T_2 aggregate;

    public b0_2(T_2 aggregate) {
        this.aggregate = aggregate;
    }

    @Override
    public String toString() {
        return String.valueOf(aggregate);
    }
}
