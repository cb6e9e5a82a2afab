package B2;

/**
 * A small builder value: kind, a flag, and C, the value it carries.
 */
public final class n_2 {
    public final int kind;
    public final boolean flag;
    public Object C;

    public n_2(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
