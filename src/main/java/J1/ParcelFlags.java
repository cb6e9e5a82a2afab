package J1;

/** Parcel constants of location requests: NONE is the flags they are written with (none). */
public final class ParcelFlags {
    public static final int NONE = 0;

    private ParcelFlags() {
    }
}
