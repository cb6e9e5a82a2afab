/*
 * Each useSession call makes a new SqliteSession over the helper's readable or writable
 * SQLiteDatabase and gives it to the block. No session is kept or reused.
 */
package roomcore;

import app.callback.PairHandler;
import connections.SessionPool;
import continuations.Resumable;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl;

/**
 * Lends sessions on the upload-session database: readable for read-only work, else writable.
 */
public final class SqliteSessionPool implements SessionPool {
    public final StorageUploadSessionDataBase_Impl database;

    public SqliteSessionPool(StorageUploadSessionDataBase_Impl database) {
        this.database = database;
    }

    @Override
    public Object useSession(boolean readOnly, PairHandler block, Resumable continuation) {
        SqliteSession session = new SqliteSession(readOnly
                ? database.helper.getReadableDatabase()
                : database.helper.getWritableDatabase());
        // The block's result, including any suspension marker, is returned as it is.
        return block.combine(session, continuation);
    }
}
