/*
 * Exposes a fixed array of values as a one-row Android cursor. AbstractCursor's position handling
 * chooses the row, and each getter reads values at the column index. So columns and values must be
 * set, with the same length and order, before any read.
 */
package app.auth;

import android.database.AbstractCursor;

/**
 * A cursor over one row: the values in the order of the columns.
 */
public final class SingleRowCursor extends AbstractCursor {
    public String[] columns;
    public Object[] values;

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public String[] getColumnNames() {
        return columns;
    }

    @Override
    public String getString(int column) {
        Object value = values[column];
        return value == null ? null : value.toString();
    }

    @Override
    public short getShort(int column) {
        // The numeric getters cast to Number. A null entry throws NullPointerException and a
        // string entry throws ClassCastException, so call isNull first where a value may be
        // absent.
        return ((Number) values[column]).shortValue();
    }

    @Override
    public int getInt(int column) {
        return ((Number) values[column]).intValue();
    }

    @Override
    public long getLong(int column) {
        return ((Number) values[column]).longValue();
    }

    @Override
    public float getFloat(int column) {
        return ((Number) values[column]).floatValue();
    }

    @Override
    public double getDouble(int column) {
        return ((Number) values[column]).doubleValue();
    }

    @Override
    public boolean isNull(int column) {
        return values[column] == null;
    }
}
