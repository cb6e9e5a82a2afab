package app.coroutine;

import app.sqlite.SqlStatement;

/** Finds a result column of a statement by name. */
public final class ColumnLookup {
    private ColumnLookup() {
    }

    /**
     * The index of the named column. A name may also match in back-quotes; a missing column
     * throws IllegalArgumentException listing the columns that are there.
     */
    public static int indexOf(SqlStatement statement, String name) {
        int count = statement.getColumnCount();
        for (int i = 0; i < count; i++) {
            String column = statement.getColumnName(i);
            if (name.equals(column) || ("`" + name + "`").equals(column)) {
                return i;
            }
        }
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                columns.append(", ");
            }
            columns.append(statement.getColumnName(i));
        }
        throw new IllegalArgumentException("Column '" + name + "' does not exist. Available columns: [" + columns + "]");
    }
}
