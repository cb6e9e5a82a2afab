package app.query;

import app.callback.ResultHandler;
import app.runtime.SessionDaoAction;
import app.runtime.SharedState;
import app.sqlite.SqlConnection;
import app.sqlite.SqlStatement;

/**
 * Read-only query of the upload-session table, run on one connection: it reads every stored
 * session. mode is the query id the caller gives (2).
 */
public final class SessionQuery implements ResultHandler {
    public final int mode;
    public final SharedState database;

    public SessionQuery(int mode, SharedState database) {
        this.mode = mode;
        this.database = database;
    }

    /**
     * Returns the sessions as a list, in table order; an empty table gives an empty list.
     */
    @Override
    public final Object handle(Object input) {
        SqlConnection connection = (SqlConnection) input;
        SqlStatement statement = connection.prepare("SELECT * FROM storage_upload_session_table");
        try {
            return SessionDaoAction.readAll(statement);
        } finally {
            statement.close();
        }
    }
}
