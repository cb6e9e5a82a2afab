/*
 * Wraps one SQLiteDatabase as a pooled session: each getRawConnection call makes a new
 * SqlConnection over it, inTransaction reports the database's own flag, and withTransaction
 * begins, marks successful and ends a transaction around the block. Continuations go to the block
 * unchanged.
 */
package roomcore;

import android.database.sqlite.SQLiteDatabase;

import app.callback.PairHandler;
import app.sqlite.SqlConnection;
import connections.PooledSession;
import connections.RawSessionAccess;
import continuations.Resumable;

/**
 * A session on the upload-session SQLite database; its raw connection is an SqlConnection.
 * Transactions commit only when the block returns without throwing.
 */
public final class SqliteSession implements PooledSession, RawSessionAccess, ConnectionTransactor {
    public final SQLiteDatabase database;

    public SqliteSession(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Object getRawConnection() {
        return new SqlConnection(database);
    }

    @Override
    public Object inTransaction(Resumable continuation) {
        return database.inTransaction();
    }

    @Override
    public Object withTransaction(TransactionKind kind, PairHandler block, Resumable continuation) {
        // DEFERRED uses a non-exclusive transaction; IMMEDIATE and any other kind use the
        // exclusive beginTransaction.
        if (kind == TransactionKind.DEFERRED) {
            database.beginTransactionNonExclusive();
        } else {
            database.beginTransaction();
        }
        try {
            Object result = block.combine(this, continuation);
            database.setTransactionSuccessful();
            return result;
        } finally {
            // This runs even when the block throws, so the transaction never stays open.
            database.endTransaction();
        }
    }
}
