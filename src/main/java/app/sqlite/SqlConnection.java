package app.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * One open SQLite database seen as a connection: statements are prepared on it and run in the
 * order the caller steps them.
 */
public final class SqlConnection {
    public final SQLiteDatabase database;

    public SqlConnection(SQLiteDatabase database) {
        this.database = database;
    }

    /** Prepares sql; values are bound to its ? placeholders before the first step. */
    public SqlStatement prepare(String sql) {
        return new SqlStatement(database, sql);
    }
}
