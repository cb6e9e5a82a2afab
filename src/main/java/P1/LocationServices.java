package P1;

/**
 * The location services: API names the API its clients are built for, SETTINGS is the settings service.
 */
public final class LocationServices {
    public static final k1.ServiceApi API = new k1.ServiceApi("LocationServices.API");
    public static final LocationServices SETTINGS = new LocationServices();
}
