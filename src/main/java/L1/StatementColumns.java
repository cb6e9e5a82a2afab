package L1;

/**
 * Finds a column of a statement by name: its index, or -1 when it has no such column.
 */
public final class StatementColumns {
    private StatementColumns() {
    }

    public static int columnIndexOf(R0.SqliteStatement statement, String name) {
        return statement.getColumnIndex(name);
    }
}
