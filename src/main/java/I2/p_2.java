package I2;

/**
 * Records the decision about unsent crash reports once it is made: d(decision) sets it.
 */
public final class p_2 {
    public final T1.r_2 task = new T1.r_2();

    public boolean d(Object decision) {
        return task.s(decision);
    }
}
