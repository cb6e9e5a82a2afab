package R0;

import android.database.sqlite.SQLiteDatabase;

/**
 * A connection to an SQLite database: P prepares a statement that is read row by row.
 */
public final class a_2 {
    public final SQLiteDatabase db;

    public a_2(SQLiteDatabase db) {
        this.db = db;
    }

    public c_2 P(String sql) {
        return new c_2(db.rawQuery(sql, null));
    }
}
