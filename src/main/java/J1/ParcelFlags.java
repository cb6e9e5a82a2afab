package J1;

/** Parcel constants of location requests: a is the flags they are written with (none). */
public final class ParcelFlags {
    public static final int NONE = 0;

    private ParcelFlags() {
    }
}
