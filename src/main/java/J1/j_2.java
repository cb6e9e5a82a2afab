package J1;

/** Parcel constants of location requests: a is the flags they are written with (none). */
public final class j_2 {
    public static final int a = 0;

    private j_2() {
    }
}
