package app.database.transaction

import jobs.TaskScope
import roomcore.ChangeTracker
import roomcore.ConnectionManager
import roomcore.DatabaseParts
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl

// What the transaction blocks read from the upload-session database, kept per database in
// DatabaseParts.

/** The database runs on an SQLiteOpenHelper (compatibility mode): always true. */
fun StorageUploadSessionDataBase_Impl.inCompatibilityMode(): Boolean = true

/** Whether a transaction is open on the writable database. */
fun StorageUploadSessionDataBase_Impl.inTransaction(): Boolean = helper.writableDatabase.inTransaction()

/** Whether the writable database is open (opening it if needed). */
fun StorageUploadSessionDataBase_Impl.isOpen(): Boolean = helper.writableDatabase.isOpen

val StorageUploadSessionDataBase_Impl.connectionManager: ConnectionManager
    get() = DatabaseParts.of(this).connectionManager

fun StorageUploadSessionDataBase_Impl.getChangeTracker(): ChangeTracker = DatabaseParts.of(this).tracker

val StorageUploadSessionDataBase_Impl.coroutineScope: TaskScope
    get() = DatabaseParts.of(this).scope
