package P0;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A table's schema: columns by name, foreign keys and indices (null when they could not be read,
 * and then not compared).
 */
public final class h_2 {
    public final Map<String, e_2> columns;
    public final Set<f> foreignKeys;
    public final Set<g_2> indices;

    public h_2(Map<String, e_2> columns, Set<f> foreignKeys, Set<g_2> indices) {
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof h_2)) {
            return false;
        }
        h_2 table = (h_2) other;
        return columns.equals(table.columns) && foreignKeys.equals(table.foreignKeys)
                && (indices == null || table.indices == null || indices.equals(table.indices));
    }

    @Override
    public int hashCode() {
        return Objects.hash(columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{columns=" + columns.values() + ", foreignKeys=" + foreignKeys + ", indices=" + indices + "}";
    }
}
