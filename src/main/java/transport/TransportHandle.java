package transport;

/**
 * A transport to one backend, identified by its delivery context.
 */
public final class TransportHandle {
    public final DeliveryContext context;

    public TransportHandle(DeliveryContext context) {
        this.context = context;
    }
}
