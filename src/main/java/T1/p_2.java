package T1;

/**
 * One chained step: when the task it follows completes, d (a_2 or h_2) produces the next task,
 * whose outcome is passed on to the result task c.
 */
public final class p_2 implements f, e_2 {
    public final Object d;
    public final r_2 c;

    public p_2(Object d, r_2 c) {
        this.d = d;
        this.c = c;
    }

    @Override
    public void k(Object result) {
        c.s(result);
    }

    @Override
    public void c(Exception exception) {
        c.r(exception);
    }

    /** The task followed was cancelled. */
    public void b() {
        c.t();
    }
}
