package R0;

import android.database.sqlite.SQLiteDatabase;

/**
 * A connection to an SQLite database: prepare prepares a statement that is read row by row.
 */
public final class SqliteConnection {
    public final SQLiteDatabase db;

    public SqliteConnection(SQLiteDatabase db) {
        this.db = db;
    }

    public SqliteStatement prepare(String sql) {
        return new SqliteStatement(db.rawQuery(sql, null));
    }
}
