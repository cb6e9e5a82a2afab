package I0;

/**
 * What a database does when it is opened: a creates the tables, c drops them, r runs after they are
 * created, s when the database is opened, t and u before and after a migration, v checks the schema.
 */
public abstract class OpenDelegate {
    public final int version;
    public final String identityHash;
    public final String legacyIdentityHash;

    public OpenDelegate(int version, String identityHash, String legacyIdentityHash) {
        this.version = version;
        this.identityHash = identityHash;
        this.legacyIdentityHash = legacyIdentityHash;
    }

    public abstract void a(R0.SqliteConnection connection);

    public abstract void c(R0.SqliteConnection connection);

    public abstract void r(R0.SqliteConnection connection);

    public abstract void s(R0.SqliteConnection connection);

    public abstract void t(R0.SqliteConnection connection);

    public abstract void u(R0.SqliteConnection connection);

    public abstract J0.ValidationResult v(R0.SqliteConnection connection);
}
