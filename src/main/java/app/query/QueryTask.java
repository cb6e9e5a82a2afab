package app.query;

import app.callback.ResultHandler;
import app.runtime.SharedState;

/**
 * A read of the upload-session table on one connection, as the bridge names it: the same read as
 * SessionQuery (kind 2, every session in table order, as a list).
 */
public final class QueryTask implements ResultHandler {
    public final int kind;
    public final SharedState database;

    public QueryTask(int kind, SharedState database) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public Object handle(Object arg) {
        return new SessionQuery(kind, database).handle(arg);
    }
}
