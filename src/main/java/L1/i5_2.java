package L1;

import T1.r_2;

/**
 * Task helpers.
 */
public final class i5_2 {
    private i5_2() {
    }

    /** A task already completed with result. */
    public static r_2 e(Object result) {
        r_2 task = new r_2();
        task.s(result);
        return task;
    }
}
