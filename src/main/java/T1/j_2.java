package T1;

/**
 * Completes its task from outside: b(result) on success, a(exception) on failure.
 */
public final class j_2 {
    public final r_2 a = new r_2();

    public void a(Exception exception) {
        a.r(exception);
    }

    public void b(Object result) {
        a.s(result);
    }
}
