package app.location;

import app.bridge.LocationUpdatesManager;

/**
 * A location listener registration: the manager that registered it, which holds the listener and
 * the callback results go to.
 */
public final class LocationHandle {
    public final LocationUpdatesManager registration;

    public LocationHandle(LocationUpdatesManager registration) {
        this.registration = registration;
    }
}
