/*
 * Holds one index of a table schema and compares indices by name, uniqueness, key columns and
 * their ASC or DESC orders. equals and hashCode use the same four fields, so sets of indices from
 * two schemas compare by these values.
 */
package P0;

import java.util.List;
import java.util.Objects;

/**
 * An index of a table's schema, made by CREATE INDEX: its key columns and their orders.
 */
public final class Index {
    public final String name;
    public final boolean unique;
    public final List<String> columns;
    public final List<String> orders;

    public Index(String name, boolean unique, List<String> columns, List<String> orders) {
        this.name = name;
        this.unique = unique;
        this.columns = columns;
        this.orders = orders;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Index)) {
            return false;
        }
        Index index = (Index) other;
        // columns and orders are positional lists, so the same columns in another order make a
        // different index.
        return name.equals(index.name) && unique == index.unique && columns.equals(index.columns) && orders.equals(index.orders);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, unique, columns, orders);
    }

    @Override
    public String toString() {
        return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + ", orders=" + orders + "}";
    }
}
