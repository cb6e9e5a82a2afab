package E2;

import T1.a_2;
import T1.i_2;

/**
 * A step of a chained task, chosen by kind; kind 8 runs a crash handler and continues with its
 * task.
 */
public final class c_2 implements a_2 {
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object h(i_2 task) {
        return ((I2.m_2) target).call();
    }
}
