package app.coroutine;

import android.database.sqlite.SQLiteDatabase;

import app.callback.ResultHandler;
import app.sqlite.SqlConnection;

import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl;

/**
 * Runs one piece of database work on a connection of the upload-session database and returns its
 * result. Work in a transaction is committed only when it returns without throwing.
 */
public final class DatabaseRunner {
    private DatabaseRunner() {
    }

    public static Object execute(StorageUploadSessionDataBase_Impl database, boolean readOnly, boolean inTransaction, ResultHandler work) {
        SQLiteDatabase db = readOnly ? database.helper.getReadableDatabase() : database.helper.getWritableDatabase();
        if (!inTransaction) {
            return work.handle(new SqlConnection(db));
        }
        db.beginTransaction();
        try {
            Object result = work.handle(new SqlConnection(db));
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
