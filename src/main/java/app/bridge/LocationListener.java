package app.bridge;

/**
 * Carries its manager; its simple class name also serves as the listener type when registering and
 * removing updates.
 */
public final class LocationListener {
    public final LocationUpdatesManager owner;

    public LocationListener(LocationUpdatesManager owner) {
        this.owner = owner;
    }
}
