package J2;

/**
 * The executors of the crash reporter: a runs its background work.
 */
public final class d_2 {
    public final c_2 a;

    public d_2(c_2 worker) {
        this.a = worker;
    }
}
