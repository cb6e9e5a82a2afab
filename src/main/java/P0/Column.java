package P0;

import java.util.Locale;
import java.util.Objects;

/**
 * A column of a table's schema: createdFrom is 1 for the schema the code expects and 2 for one read
 * from the database. Two columns match when name, primary key position, nullability and type
 * affinity match, and, when both give a default value, those defaults.
 */
public final class Column {
    public final String name;
    public final String type;
    public final boolean notNull;
    public final int primaryKeyPosition;
    public final String defaultValue;
    public final int createdFrom;
    public final String affinity;

    public Column(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
        this.name = name;
        this.type = type;
        this.notNull = notNull;
        this.primaryKeyPosition = primaryKeyPosition;
        this.defaultValue = defaultValue;
        this.createdFrom = createdFrom;
        this.affinity = affinityOf(type);
    }

    // SQLite's rules for the affinity of a declared type, in their order.
    private static String affinityOf(String type) {
        String upper = type == null ? "" : type.toUpperCase(Locale.US);
        if (upper.contains("INT")) {
            return "INTEGER";
        }
        if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) {
            return "TEXT";
        }
        if (upper.isEmpty() || upper.contains("BLOB")) {
            return "BLOB";
        }
        if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) {
            return "REAL";
        }
        return "NUMERIC";
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Column)) {
            return false;
        }
        Column column = (Column) other;
        return name.equals(column.name) && primaryKeyPosition == column.primaryKeyPosition
                && notNull == column.notNull && affinity.equals(column.affinity)
                && (defaultValue == null || column.defaultValue == null || defaultValue.equals(column.defaultValue));
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, primaryKeyPosition, notNull, affinity);
    }

    @Override
    public String toString() {
        return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull=" + notNull
                + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
    }
}
