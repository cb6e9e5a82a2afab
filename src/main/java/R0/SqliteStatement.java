package R0;

import android.database.Cursor;

/**
 * A prepared query: step steps to the next row (false after the last), getText reads a column as text.
 */
public final class SqliteStatement implements AutoCloseable {
    private final Cursor cursor;

    public SqliteStatement(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean step() {
        return cursor.moveToNext();
    }

    public long getLong(int index) {
        return cursor.getLong(index);
    }

    public String getText(int index) {
        return cursor.getString(index);
    }

    public boolean isNull(int index) {
        return cursor.isNull(index);
    }

    public int getColumnIndex(String name) {
        return cursor.getColumnIndex(name);
    }

    /** Starts the rows again from before the first. */
    public void reset() {
        cursor.moveToPosition(-1);
    }

    @Override
    public void close() {
        cursor.close();
    }
}
