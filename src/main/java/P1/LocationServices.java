package P1;

/**
 * The location services: a names the API its clients are built for, b is the settings service.
 */
public final class LocationServices {
    public static final k1.ServiceApi API = new k1.ServiceApi("LocationServices.API");
    public static final LocationServices SETTINGS = new LocationServices();
}
