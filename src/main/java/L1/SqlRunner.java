package L1;

/**
 * Runs one SQL statement that returns no rows on a connection.
 */
public final class SqlRunner {
    private SqlRunner() {
    }

    public static void execSQL(R0.SqliteConnection connection, String sql) {
        connection.db.execSQL(sql);
    }
}
