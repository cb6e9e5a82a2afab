package g6;

/** The result of an operation on a closed channel: a is the close cause, null for a normal close. */
public final class d_2 {
    public final Throwable a;

    public d_2(Throwable cause) {
        this.a = cause;
    }
}
