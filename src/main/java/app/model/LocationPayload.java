package app.model;

import android.location.Location;

/**
 * A location fix as sent to the page in JSON; every field is null when there is no fix.
 */
public final class LocationPayload {
    public final Double latitude;
    public final Double longitude;
    public final Float accuracy;
    public final Double altitude;
    public final Float bearing;
    public final Float speed;
    public final Long time;

    public LocationPayload(Location location) {
        boolean fix = location != null;
        this.latitude = fix ? location.getLatitude() : null;
        this.longitude = fix ? location.getLongitude() : null;
        this.accuracy = fix && location.hasAccuracy() ? location.getAccuracy() : null;
        this.altitude = fix && location.hasAltitude() ? location.getAltitude() : null;
        this.bearing = fix && location.hasBearing() ? location.getBearing() : null;
        this.speed = fix && location.hasSpeed() ? location.getSpeed() : null;
        this.time = fix ? location.getTime() : null;
    }
}
