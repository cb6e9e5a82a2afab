package app.coroutine;

/**
 * The innermost property of a registered field: its encoding kind (1 for the default).
 */
public final class Kind {
    public final int kind;

    public Kind(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "Kind(" + kind + ")";
    }
}
