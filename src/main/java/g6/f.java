package g6;

/** Channel operation results; a is the shared "failed" result. */
public final class f {
    public static final e_2 a = new e_2();

    private f() {
    }
}
