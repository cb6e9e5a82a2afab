package v0;

/**
 * The default list of migrations of a named store: none.
 */
public final class Migrations {
    public static final Migrations INSTANCE = new Migrations();

    private Migrations() {
    }
}
