package app.query;

import app.callback.ResultHandler;
import app.coroutine.ColumnLookup;
import app.mode.ScanModeStore;
import app.runtime.SharedState;
import app.runtime.StorageUploadSession;
import app.sqlite.SqlConnection;
import app.sqlite.SqlStatement;

import java.util.ArrayList;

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
    public final Object handle(Object obj) {
        SqlConnection connection = (SqlConnection) obj;
        SqlStatement statement = connection.prepare("SELECT * FROM storage_upload_session_table");
        ArrayList sessions = new ArrayList();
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
                StorageUploadSession session = new StorageUploadSession(statement.isNull(columnToken) ? null : statement.getText(columnToken));
                session.creationTimeStamp = statement.getLong(columnCreationTime);
                session.url = statement.isNull(columnUrl) ? null : statement.getText(columnUrl);
                session.status = statement.isNull(columnStatus) ? null : statement.getText(columnStatus);
                session.appGuid = statement.isNull(columnAppGuid) ? null : statement.getText(columnAppGuid);
                session.sessionUri = statement.isNull(columnSessionUri) ? null : statement.getText(columnSessionUri);
                session.localPath = statement.isNull(columnLocalPath) ? null : statement.getText(columnLocalPath);
                session.hasAutomaticUpdate = ((int) statement.getLong(columnHasAutomatic)) != 0;
                session.bucketLocation = ScanModeStore.fromName(statement.isNull(columnBucketLocation) ? null : statement.getText(columnBucketLocation));
                sessions.add(session);
            }
        } finally {
            statement.close();
        }
        return sessions;
    }
}
