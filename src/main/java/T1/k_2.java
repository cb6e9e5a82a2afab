package T1;

/**
 * The executors tasks use by default: b runs listeners on the main thread.
 */
public final class k_2 {
    public static final z.a_2 b = new z.a_2();

    private k_2() {
    }
}
