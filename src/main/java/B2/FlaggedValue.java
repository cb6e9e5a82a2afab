package B2;

/**
 * A small builder value: kind, a flag, and C, the value it carries.
 */
public final class FlaggedValue {
    public final int kind;
    public final boolean flag;
    public Object value;

    public FlaggedValue(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
