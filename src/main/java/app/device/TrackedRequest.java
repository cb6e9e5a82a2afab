package app.device;

/**
 * A camera request whose listeners are tracked until it is done; id names it in logs.
 */
public final class TrackedRequest {
    public final int id;

    public TrackedRequest(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "TrackedRequest{" + id + "}";
    }
}
