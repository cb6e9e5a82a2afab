package P1;

/**
 * The location services: a names the API its clients are built for, b is the settings service.
 */
public final class c_2 {
    public static final k1.i_2 a = new k1.i_2("LocationServices.API");
    public static final c_2 b = new c_2();
}
