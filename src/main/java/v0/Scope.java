package v0;

/**
 * The default list of migrations of a named store: none.
 */
public final class Scope {
    public static final Scope INSTANCE = new Scope();

    private Scope() {
    }
}
