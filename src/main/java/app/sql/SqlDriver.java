package app.sql;

import app.sqlite.SqlConnection;

/**
 * Opens connections to a database file.
 */
public interface SqlDriver {
    SqlConnection open(String fileName);
}
