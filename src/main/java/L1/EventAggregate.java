package L1;

/**
 * The aggregated detections part of a logged event.
 */
public final class EventAggregate {
    public final AggregatedDetection aggregate;

    public EventAggregate(AggregatedDetection aggregate) {
        this.aggregate = aggregate;
    }

    @Override
    public String toString() {
        return String.valueOf(aggregate);
    }
}
