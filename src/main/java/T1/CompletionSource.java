package T1;

/**
 * Completes its task from outside: b(result) on success, a(exception) on failure.
 */
public final class CompletionSource {
    public final TaskImpl a = new TaskImpl();

    public void a(Exception exception) {
        a.r(exception);
    }

    public void b(Object result) {
        a.s(result);
    }
}
