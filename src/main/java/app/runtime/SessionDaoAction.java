/*
 * Carries out the session-table SQL for one SqlConnection, with mode choosing the action. Mode 0
 * updates the row whose token matches and then reads changes(). Mode 1 inserts or replaces a row
 * built from the session. Any other mode looks up one token and returns the first matching session
 * or null. readAll turns each result row into a StorageUploadSession. On failure in modes 0 and 1,
 * each statement is closed with the failure passed along, and that failure is then rethrown.
 */
package app.runtime;

import app.callback.ResultHandler;

import kotlin.jdk7.AutoCloseableKt;
import app.coroutine.ColumnLookup;

import app.dispatch.SwitchAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.mode.BucketLocations;

import app.sqlite.SqlConnection;
import app.sqlite.SqlStatement;

import app.version.Delegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SessionDaoAction implements ResultHandler {
    public final int mode;
    /**
     * Source of statement binders: holder in mode 0 and cache in mode 1; the select mode only
     * null-checks it.
     */
    public final SharedState database;
    /**
     * A StorageUploadSession in modes 0 and 1, and a String token in every other mode.
     */
    public final Object argument;

    public SessionDaoAction(SharedState database, Object argument, int mode) {
        this.mode = mode;
        this.database = database;
        this.argument = argument;
    }

    @Override
    public final Object handle(Object input) {
        // Every mode treats its input as the connection.
        SqlConnection connection = (SqlConnection) input;
        switch (mode) {
            case 0: {
                // Update the session row, then read the number of changed rows
                SwitchAdapter holder = (SwitchAdapter) database.holder;
                // Kotlin's check throws NullPointerException naming "connection" if the connection
                // is null.
                Intrinsics.checkNotNull(connection, "connection");
                StorageUploadSession session = (StorageUploadSession) argument;
                // UPDATE OR ABORT rolls back just this statement on a constraint conflict; a token
                // that matches no row changes nothing.
                SqlStatement statement = connection.prepare("UPDATE OR ABORT `storage_upload_session_table` SET `token` = ?,`creationTimeStamp` = ?,`url` = ?,`status` = ?,`appGuid` = ?,`sessionUri` = ?,`localPath` = ?,`hasAutomaticUpdate` = ?,`bucketLocation` = ? WHERE `token` = ?");
                try {
                    holder.bind(statement, session);
                    statement.step();
                } catch (Throwable thrown) {
                    try {
                        throw thrown;
                    } catch (Throwable rethrown) {
                        AutoCloseableKt.closeFinally(statement, thrown);
                        throw rethrown;
                    }
                }
                // On success the cause is null, so an error from close itself propagates.
                AutoCloseableKt.closeFinally(statement, null);
                // changes() reports rows changed by the most recent statement on this connection,
                // so it must follow the update on the same connection.
                SqlStatement changesStatement = connection.prepare("SELECT changes()");
                try {
                    changesStatement.step();
                    changesStatement.getLong(0);
                } catch (Throwable thrown) {
                    try {
                        throw thrown;
                    } catch (Throwable rethrown) {
                        AutoCloseableKt.closeFinally(changesStatement, thrown);
                        throw rethrown;
                    }
                }
                AutoCloseableKt.closeFinally(changesStatement, null);
                return null;
            }
            case 1: {
                Delegate delegate = (Delegate) database.cache;
                Intrinsics.checkNotNull(connection, "connection");
                StorageUploadSession session = (StorageUploadSession) argument;
                // INSERT OR REPLACE deletes any row that conflicts on a unique key and inserts the
                // new one instead of failing.
                SqlStatement statement = connection.prepare("INSERT OR REPLACE INTO `storage_upload_session_table` (`token`,`creationTimeStamp`,`url`,`status`,`appGuid`,`sessionUri`,`localPath`,`hasAutomaticUpdate`,`bucketLocation`) VALUES (?,?,?,?,?,?,?,?,?)");
                try {
                    // The session is converted to its row form before its values are bound to the
                    // nine placeholders.
                    delegate.bind(statement, app.data.UploadSessionRow.of(session));
                    statement.step();
                } catch (Throwable thrown) {
                    try {
                        throw thrown;
                    } catch (Throwable rethrown) {
                        AutoCloseableKt.closeFinally(statement, thrown);
                        throw rethrown;
                    }
                }
                AutoCloseableKt.closeFinally(statement, null);
                return null;
            }
            default: {
                // Throws NullPointerException when constructed without a database, even though
                // this branch uses only the connection.
                Objects.requireNonNull(database);
                // The result is null when nothing matches.
                SqlStatement selectStatement = connection.prepare("SELECT * From storage_upload_session_table WHERE token = ?");
                String token = (String) argument;
                StorageUploadSession session;
                try {
                    // SQL's token = NULL never matches, so a null token always yields no rows and
                    // a null result.
                    if (token == null) {
                        selectStatement.bindNull(1);
                    } else {
                        // This API takes the value first and the 1-based parameter index second.
                        selectStatement.bindText(token, 1);
                    }
                    // token is the primary key, so at most one row matches.
                    List<StorageUploadSession> rows = readAll(selectStatement);
                    session = rows.isEmpty() ? null : rows.get(0);
                } finally {
                    // The finally block closes the statement on success and on failure alike.
                    selectStatement.close();
                }
                return session;
            }
        }
    }

    /** Reads every row that the statement steps through as a session, in row order. */
    public static List<StorageUploadSession> readAll(SqlStatement statement) {
        // Columns are found by name once before the loop, so the mapping follows whatever order
        // SELECT * returns.
        int columnToken = ColumnLookup.indexOf(statement, "token");
        int columnCreationTime = ColumnLookup.indexOf(statement, "creationTimeStamp");
        int columnUrl = ColumnLookup.indexOf(statement, "url");
        int columnStatus = ColumnLookup.indexOf(statement, "status");
        int columnAppGuid = ColumnLookup.indexOf(statement, "appGuid");
        int columnSessionUri = ColumnLookup.indexOf(statement, "sessionUri");
        int columnLocalPath = ColumnLookup.indexOf(statement, "localPath");
        int columnHasAutomatic = ColumnLookup.indexOf(statement, "hasAutomaticUpdate");
        int columnBucketLocation = ColumnLookup.indexOf(statement, "bucketLocation");
        List<StorageUploadSession> sessions = new ArrayList<>();
        // step returns true while another row is available, so an empty result returns an empty
        // list.
        while (statement.step()) {
            String token = statement.isNull(columnToken) ? null : statement.getText(columnToken);
            StorageUploadSession session = new StorageUploadSession(token);
            // This replaces the constructor's current-time default with the stored value, and it
            // is read without a null check.
            session.creationTimeStamp = statement.getLong(columnCreationTime);
            if (statement.isNull(columnUrl)) {
                session.url = null;
            } else {
                session.url = statement.getText(columnUrl);
            }
            if (statement.isNull(columnStatus)) {
                session.status = null;
            } else {
                session.status = statement.getText(columnStatus);
            }
            if (statement.isNull(columnAppGuid)) {
                session.appGuid = null;
            } else {
                session.appGuid = statement.getText(columnAppGuid);
            }
            if (statement.isNull(columnSessionUri)) {
                session.sessionUri = null;
            } else {
                session.sessionUri = statement.getText(columnSessionUri);
            }
            if (statement.isNull(columnLocalPath)) {
                session.localPath = null;
            } else {
                session.localPath = statement.getText(columnLocalPath);
            }
            // The integer is narrowed to int before the test: 1 gives true, 0 gives false, and a
            // stored value of 4294967296 narrows to 0 and gives false.
            session.hasAutomaticUpdate = ((int) statement.getLong(columnHasAutomatic)) != 0;
            String bucketName = null;
            if (!statement.isNull(columnBucketLocation)) {
                bucketName = statement.getText(columnBucketLocation);
            }
            // A null column passes null to fromName, which decides the resulting int.
            session.bucketLocation = BucketLocations.fromName(bucketName);
            sessions.add(session);
        }
        return sessions;
    }
}
