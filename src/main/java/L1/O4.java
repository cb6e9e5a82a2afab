package L1;

/**
 * Finds a column of a statement by name: its index, or -1 when it has no such column.
 */
public final class O4 {
    private O4() {
    }

    public static int a(R0.c_2 statement, String name) {
        return statement.getColumnIndex(name);
    }
}
