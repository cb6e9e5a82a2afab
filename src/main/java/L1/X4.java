package L1;

/**
 * Runs one SQL statement that returns no rows on a connection.
 */
public final class X4 {
    private X4() {
    }

    public static void a(R0.a_2 connection, String sql) {
        connection.db.execSQL(sql);
    }
}
