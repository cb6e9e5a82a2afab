package transport;

import delivery.Priority;

/**
 * Where queued events go (the backend's name) and at what priority.
 */
public final class DeliveryContext {
    public final String backendName;
    public final Priority priority;

    public DeliveryContext(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public DeliveryContext withPriority(Priority newPriority) {
        return new DeliveryContext(backendName, newPriority);
    }
}
