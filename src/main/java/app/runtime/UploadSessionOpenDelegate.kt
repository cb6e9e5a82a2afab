package app.runtime

import I0.OpenDelegate
import J0.ValidationResult
import L1.StatementColumns
import L1.ForeignKeyWithSequence
import L1.SqlRunner
import P0.Column
import P0.ForeignKey
import P0.Index
import P0.TableInfo
import R0.SqliteConnection
import app.database.transaction.getChangeTracker
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl
import kotlin.concurrent.withLock

/**
 * Keeps the database so onOpen can reach its change tracker; the first hash string passed to
 * OpenDelegate is the same one createAllTables writes into room_master_table.
 */
public class UploadSessionOpenDelegate(
    @JvmField public val database: StorageUploadSessionDataBase_Impl,
) : OpenDelegate(
        3,
        "385ac92bf5520174211042e01360470d",
        "48b66eebf50855e285197d8f63100351",
    ) {
    /**
     * IF NOT EXISTS makes a repeat call add nothing. token is the only primary key column, and the
     * three NOT NULL columns here are the ones marked non-null in onValidateSchema.
     */
    public override fun createAllTables(connection: SqliteConnection) {
        SqlRunner.execSQL(
            connection,
            "CREATE TABLE IF NOT EXISTS `storage_upload_session_table` (`token` TEXT NOT NULL, `creationTimeStamp` INTEGER NOT NULL, `url` TEXT, `status` TEXT, `appGuid` TEXT, `sessionUri` TEXT, `localPath` TEXT, `hasAutomaticUpdate` INTEGER NOT NULL, `bucketLocation` TEXT, PRIMARY KEY(`token`))",
        )
        SqlRunner.execSQL(
            connection,
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
        )
        // INSERT OR REPLACE keys on id 42, so repeated calls overwrite the stored hash instead of
        // adding a second row.
        SqlRunner.execSQL(
            connection,
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '385ac92bf5520174211042e01360470d')",
        )
    }

    /**
     * Only the upload session table is removed; room_master_table stays in place.
     */
    public override fun dropAllTables(connection: SqliteConnection) {
        SqlRunner.execSQL(connection, "DROP TABLE IF EXISTS `storage_upload_session_table`")
    }

    public override fun onCreate(connection: SqliteConnection): Unit {
    }

    public override fun onOpen(connection: SqliteConnection) {
        val tracker = database.getChangeTracker()
        val implementation = tracker.implementation
        // The modification log and trigger state are only set up on writable connections.
        val queryOnly = connection.prepare("PRAGMA query_only").use { statement ->
            statement.step()
            statement.getLong(0) != 0L
        }
        if (!queryOnly) {
            // Keeps temporary tables in memory, and lets triggers fire from statements run by
            // other triggers.
            SqlRunner.execSQL(connection, "PRAGMA temp_store = MEMORY")
            SqlRunner.execSQL(connection, "PRAGMA recursive_triggers = 1")
            // Dropping first means a log left by an earlier open is replaced with an empty one
            // instead of being kept by IF NOT EXISTS.
            SqlRunner.execSQL(connection, "DROP TABLE IF EXISTS room_table_modification_log")
            if (implementation.tempTableLog) {
                SqlRunner.execSQL(
                    connection,
                    "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)",
                )
            } else {
                // Removing the word TEMP from the same statement creates the log as an ordinary
                // table in the main database when tempTableLog is false.
                SqlRunner.execSQL(
                    connection,
                    "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)"
                        .replace("TEMP", ""),
                )
            }
            val tableStates = implementation.tableStates
            val lock = tableStates.lock
            // tableStates.logCreated is only written while holding the lock from tableStates.lock.
            lock.withLock {
                tableStates.logCreated = true
            }
        }
        // The client is read and used under the monitor of tracker.clientLock; checkNotNull throws if
        // a client is set while tracker.databaseName is still null.
        synchronized(tracker.clientLock) {
            val client = tracker.instanceClient
            if (client != null) {
                client.notifyChanged(checkNotNull(tracker.databaseName))
            }
        }
    }

    public override fun onPreMigrate(connection: SqliteConnection): Unit {
    }

    public override fun onPostMigrate(connection: SqliteConnection): Unit {
        // Drop every FTS content sync trigger found in the schema.
        val triggers = buildList<String> {
            // All names are collected and the query is closed before any DROP runs, so the schema
            // is not changed while sqlite_master is still being read.
            connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
                while (statement.step()) {
                    add(statement.getText(0))
                }
            }
        }
        for (trigger in triggers) {
            // Triggers whose names lack this prefix are left untouched.
            if (trigger.startsWith("room_fts_content_sync_")) {
                SqlRunner.execSQL(connection, "DROP TRIGGER IF EXISTS $trigger")
            }
        }
    }

    public override fun onValidateSchema(connection: SqliteConnection): ValidationResult {
        // The last column argument is 1 for the expected schema and 2 for columns read from the database.
        val columns = HashMap<String, Column>(9)
        // The arguments are name, declared type, not-null flag, primary key position, default
        // value and the source flag, which matches the found-side call below; token at position 1
        // is the only key column.
        columns.put("token", Column("token", "TEXT", true, 1, null, 1))
        columns.put("creationTimeStamp", Column("creationTimeStamp", "INTEGER", true, 0, null, 1))
        columns.put("url", Column("url", "TEXT", false, 0, null, 1))
        columns.put("status", Column("status", "TEXT", false, 0, null, 1))
        columns.put("appGuid", Column("appGuid", "TEXT", false, 0, null, 1))
        columns.put("sessionUri", Column("sessionUri", "TEXT", false, 0, null, 1))
        columns.put("localPath", Column("localPath", "TEXT", false, 0, null, 1))
        columns.put("hasAutomaticUpdate", Column("hasAutomaticUpdate", "INTEGER", true, 0, null, 1))
        columns.put("bucketLocation", Column("bucketLocation", "TEXT", false, 0, null, 1))
        // The table is expected to have no foreign keys and no indices, so both sets are empty.
        val foreignKeys = HashSet<ForeignKey>(0)
        val indices = HashSet<Index>(0)
        val _info = TableInfo(columns, foreignKeys, indices)

        val columnsFound: Map<String, Column> =
            connection.prepare("PRAGMA table_info(`storage_upload_session_table`)").use { statement ->
                if (!statement.step()) {
                    emptyMap()
                } else {
                    val nameIndex = StatementColumns.columnIndexOf(statement, "name")
                    val typeIndex = StatementColumns.columnIndexOf(statement, "type")
                    val notNullIndex = StatementColumns.columnIndexOf(statement, "notnull")
                    val primaryKeyIndex = StatementColumns.columnIndexOf(statement, "pk")
                    val defaultValueIndex = StatementColumns.columnIndexOf(statement, "dflt_value")
                    buildMap {
                        // A do-while is used because the first row was already stepped by the
                        // check above.
                        do {
                            val name = statement.getText(nameIndex)
                            val type = statement.getText(typeIndex)
                            val notNull = statement.getLong(notNullIndex) != 0L
                            // pk is 0 for a column outside the key and its 1-based place in the
                            // key otherwise, for example 1 for token.
                            val primaryKeyPosition = statement.getLong(primaryKeyIndex).toInt()
                            val defaultValue =
                                if (statement.isNull(defaultValueIndex)) null else statement.getText(defaultValueIndex)
                            put(name, Column(name, type, notNull, primaryKeyPosition, defaultValue, 2))
                        } while (statement.step())
                    }
                }
            }

        val foreignKeysFound: Set<ForeignKey> =
            connection.prepare("PRAGMA foreign_key_list(`storage_upload_session_table`)").use { statement ->
                val idIndex = StatementColumns.columnIndexOf(statement, "id")
                val sequenceIndex = StatementColumns.columnIndexOf(statement, "seq")
                val tableIndex = StatementColumns.columnIndexOf(statement, "table")
                val onDeleteIndex = StatementColumns.columnIndexOf(statement, "on_delete")
                val onUpdateIndex = StatementColumns.columnIndexOf(statement, "on_update")
                // reset rewinds the statement, so the loop below reads the rows again from the
                // first one.
                val fieldMappings = ForeignKeyWithSequence.readForeignKeys(statement)
                statement.reset()
                buildSet {
                    while (statement.step()) {
                        // Only the first row of each foreign key describes it.
                        if (statement.getLong(sequenceIndex) != 0L) {
                            continue
                        }
                        val id = statement.getLong(idIndex).toInt()
                        val fromColumns = ArrayList<String>()
                        val toColumns = ArrayList<String>()
                        // A foreign key over two columns has rows with seq 0 and 1 under one id.
                        // Both mappings are gathered here, in the order readForeignKeys returned
                        // them.
                        val mappings = fieldMappings.filter { it.id == id }
                        for (mapping in mappings) {
                            fromColumns.add(mapping.from)
                            toColumns.add(mapping.to)
                        }
                        add(
                            ForeignKey(
                                statement.getText(tableIndex),
                                statement.getText(onDeleteIndex),
                                statement.getText(onUpdateIndex),
                                fromColumns,
                                toColumns,
                            ),
                        )
                    }
                }
            }

        val indicesFound: Set<Index>? =
            connection.prepare("PRAGMA index_list(`storage_upload_session_table`)").use { statement ->
                val nameIndex = StatementColumns.columnIndexOf(statement, "name")
                val originIndex = StatementColumns.columnIndexOf(statement, "origin")
                val uniqueIndex = StatementColumns.columnIndexOf(statement, "unique")
                // If any needed result column is absent, the found indices become null rather than
                // a set.
                if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                    return@use null
                }
                buildSet {
                    while (statement.step()) {
                        // Only indices created by CREATE INDEX are compared.
                        if ("c" != statement.getText(originIndex)) {
                            continue
                        }
                        // A null from readIndex for any single index makes the whole found set
                        // null.
                        val index =
                            ForeignKeyWithSequence.readIndex(connection, statement.getText(nameIndex), statement.getLong(uniqueIndex) == 1L)
                                ?: return@use null
                        add(index)
                    }
                }
            }

        val _existing = TableInfo(columnsFound, foreignKeysFound, indicesFound)
        // The check relies on TableInfo equality. On a mismatch, the message names the table and
        // the entity class, followed by the expected and found descriptions.
        if (_info != _existing) {
            return ValidationResult(
                false,
                """
                        |storage_upload_session_table(valmeMex.valmeMex.FileStorage.StorageUploadSession).
                        | Expected:
                        |""".trimMargin() + _info + """
                        |
                        | Found:
                        |""".trimMargin() + _existing,
            )
        }
        // A matching schema passes with no message.
        return ValidationResult(true, null)
    }
}
