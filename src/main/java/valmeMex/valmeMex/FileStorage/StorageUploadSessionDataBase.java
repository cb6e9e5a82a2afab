package valmeMex.valmeMex.FileStorage;

import app.coroutine.DatabaseRunner;
import app.runtime.SharedState;
import app.sqlite.SqlConnection;
import app.sqlite.SqlStatement;

import valmeMex.valmeMex.AppSheetApplication;

/**
 * The upload-session database: one table, storage_upload_session_table, with one row per upload
 * token. The process shares one instance; its data access object is {@link #getSharedState()}.
 */
public abstract class StorageUploadSessionDataBase {
    private static volatile StorageUploadSessionDataBase instance;

    /** The shared database, opened on first use in the application's context. */
    public static StorageUploadSessionDataBase getInstance() {
        if (instance == null) {
            synchronized (StorageUploadSessionDataBase.class) {
                if (instance == null) {
                    instance = new StorageUploadSessionDataBase_Impl(AppSheetApplication.instance);
                }
            }
        }
        return instance;
    }

    /** The data access object for storage_upload_session_table. */
    public abstract SharedState getSharedState();

    /** Sets the status of the session with this token; nothing happens when there is no such row. */
    public static void setStatus(String token, String status) {
        StorageUploadSessionDataBase_Impl database = (StorageUploadSessionDataBase_Impl) getInstance();
        DatabaseRunner.execute(database, false, true, connection -> {
            SqlStatement statement = ((SqlConnection) connection).prepare(
                    "UPDATE storage_upload_session_table SET status = ? WHERE token = ?");
            try {
                if (status == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(status, 1);
                }
                if (token == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(token, 2);
                }
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /** Deletes the app's sessions created before timestamp (milliseconds since the epoch). */
    public static void deleteOlderThan(long timestamp, String appGuid) {
        StorageUploadSessionDataBase_Impl database = (StorageUploadSessionDataBase_Impl) getInstance();
        DatabaseRunner.execute(database, false, true, connection -> {
            SqlStatement statement = ((SqlConnection) connection).prepare(
                    "DELETE FROM storage_upload_session_table WHERE creationTimeStamp < ? AND appGuid = ?");
            try {
                statement.bindLong(timestamp, 1);
                if (appGuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(appGuid, 2);
                }
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }
}
