/*
 * Holds a table schema and compares two of them. Columns must match by name through Column's own
 * equality, and foreign keys must be equal as sets. Indices are compared only when both sides have
 * them.
 */
package P0;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A table's schema: columns by name, foreign keys and indices (null when they could not be read,
 * and then not compared).
 */
public final class TableInfo {
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    public TableInfo(Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TableInfo)) {
            return false;
        }
        TableInfo table = (TableInfo) other;
        // A null indices set on either side skips the index check, so a schema whose indices could
        // not be read can still match.
        return columns.equals(table.columns) && foreignKeys.equals(table.foreignKeys)
                && (indices == null || table.indices == null || indices.equals(table.indices));
    }

    @Override
    public int hashCode() {
        // indices stay out of the hash because equals may ignore them; this keeps equal tables
        // hashing alike.
        return Objects.hash(columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{columns=" + columns.values() + ", foreignKeys=" + foreignKeys + ", indices=" + indices + "}";
    }
}
