package I0;

/**
 * What a database does when it is opened: createAllTables creates the tables, dropAllTables drops them, onCreate runs after they are
 * created, onOpen when the database is opened, onPreMigrate and onPostMigrate before and after a migration, onValidateSchema checks the schema.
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

    public abstract void createAllTables(R0.SqliteConnection connection);

    public abstract void dropAllTables(R0.SqliteConnection connection);

    public abstract void onCreate(R0.SqliteConnection connection);

    public abstract void onOpen(R0.SqliteConnection connection);

    public abstract void onPreMigrate(R0.SqliteConnection connection);

    public abstract void onPostMigrate(R0.SqliteConnection connection);

    public abstract J0.ValidationResult onValidateSchema(R0.SqliteConnection connection);
}
