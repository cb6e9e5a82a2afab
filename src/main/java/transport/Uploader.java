package transport;

/**
 * Sends the events queued for a delivery context; attempt counts the tries so far.
 */
public interface Uploader {
    void upload(DeliveryContext context, int attempt);
}
