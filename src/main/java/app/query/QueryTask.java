package app.query;

import app.callback.ResultHandler;
import app.coroutine.ColumnLookup;
import app.mode.ScanModeStore;
import app.runtime.SharedState;
import app.runtime.StorageUploadSession;
import app.sqlite.SqlConnection;
import app.sqlite.SqlStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * A read of the upload-session table on one connection. Kind 2 reads every session, in table
 * order, as a list.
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
        SqlConnection connection = (SqlConnection) arg;
        SqlStatement statement = connection.prepare("SELECT * FROM storage_upload_session_table");
        List<StorageUploadSession> sessions = new ArrayList<>();
        try {
            int columnToken = ColumnLookup.indexOf(statement, "token");
            int columnCreationTime = ColumnLookup.indexOf(statement, "creationTimeStamp");
            int columnUrl = ColumnLookup.indexOf(statement, "url");
            int columnStatus = ColumnLookup.indexOf(statement, "status");
            int columnAppGuid = ColumnLookup.indexOf(statement, "appGuid");
            int columnSessionUri = ColumnLookup.indexOf(statement, "sessionUri");
            int columnLocalPath = ColumnLookup.indexOf(statement, "localPath");
            int columnHasAutomatic = ColumnLookup.indexOf(statement, "hasAutomaticUpdate");
            int columnBucketLocation = ColumnLookup.indexOf(statement, "bucketLocation");
            while (statement.step()) {
                StorageUploadSession session = new StorageUploadSession(text(statement, columnToken));
                session.creationTimeStamp = statement.getLong(columnCreationTime);
                session.url = text(statement, columnUrl);
                session.status = text(statement, columnStatus);
                session.appGuid = text(statement, columnAppGuid);
                session.sessionUri = text(statement, columnSessionUri);
                session.localPath = text(statement, columnLocalPath);
                session.hasAutomaticUpdate = statement.getLong(columnHasAutomatic) != 0;
                session.bucketLocation = ScanModeStore.fromName(text(statement, columnBucketLocation));
                sessions.add(session);
            }
        } finally {
            statement.close();
        }
        return sessions;
    }

    private static String text(SqlStatement statement, int column) {
        return statement.isNull(column) ? null : statement.getText(column);
    }
}
