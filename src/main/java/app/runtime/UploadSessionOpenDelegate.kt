package app.runtime

import I0.A_2
import J0.D_2
import L1.O4
import L1.P4_2
import L1.X4
import P0.e_2
import P0.f
import P0.g_2
import P0.h_2
import R0.a_2
import app.database.transaction.getChangeTracker
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl
import kotlin.concurrent.withLock

public class UploadSessionOpenDelegate(
    @JvmField public val database: StorageUploadSessionDataBase_Impl,
) : A_2(
        3,
        "385ac92bf5520174211042e01360470d",
        "48b66eebf50855e285197d8f63100351",
    ) {
    public override fun a(connection: a_2) {
        X4.a(
            connection,
            "CREATE TABLE IF NOT EXISTS `storage_upload_session_table` (`token` TEXT NOT NULL, `creationTimeStamp` INTEGER NOT NULL, `url` TEXT, `status` TEXT, `appGuid` TEXT, `sessionUri` TEXT, `localPath` TEXT, `hasAutomaticUpdate` INTEGER NOT NULL, `bucketLocation` TEXT, PRIMARY KEY(`token`))",
        )
        X4.a(
            connection,
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
        )
        // This hash must equal the first hash passed to the constructor; change both together
        // whenever the table definition changes.
        X4.a(
            connection,
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '385ac92bf5520174211042e01360470d')",
        )
    }

    /**
     * Only the data table is dropped; room_master_table is left in place.
     */
    public override fun c(connection: a_2) {
        X4.a(connection, "DROP TABLE IF EXISTS `storage_upload_session_table`")
    }

    public override fun r(connection: a_2): Unit {
    }

    public override fun s(connection: a_2) {
        val tracker = database.getChangeTracker()
        val implementation = tracker.implementation
        // The modification log and trigger state are only set up on writable connections.
        val queryOnly = connection.P("PRAGMA query_only").use { statement ->
            statement.F()
            statement.getLong(0) != 0L
        }
        if (!queryOnly) {
            // Keeps temporary tables such as the log above in memory rather than in files.
            X4.a(connection, "PRAGMA temp_store = MEMORY")
            X4.a(connection, "PRAGMA recursive_triggers = 1")
            // Dropping first matters because the CREATE below uses IF NOT EXISTS and would
            // otherwise keep a leftover log table with its old rows.
            X4.a(connection, "DROP TABLE IF EXISTS room_table_modification_log")
            if (implementation.tempTableLog) {
                X4.a(
                    connection,
                    "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)",
                )
            } else {
                // replace is case-sensitive and "TEMP" appears only as the keyword, so this
                // creates the same log table as an ordinary table in the main database.
                X4.a(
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

    public override fun t(connection: a_2): Unit {
    }

    public override fun u(connection: a_2): Unit {
        // Drop every FTS content sync trigger found in the schema.
        val triggers = buildList<String> {
            // Names are collected first and the statement is closed before any DROP runs, so the
            // schema does not change while it is being read.
            connection.P("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
                while (statement.F()) {
                    add(statement.r(0))
                }
            }
        }
        for (trigger in triggers) {
            // Only triggers with this prefix are dropped; all others stay in place.
            if (trigger.startsWith("room_fts_content_sync_")) {
                X4.a(connection, "DROP TRIGGER IF EXISTS $trigger")
            }
        }
    }

    public override fun v(connection: a_2): D_2 {
        // The last column argument is 1 for the expected schema and 2 for columns read from the database.
        val columns = HashMap<String, e_2>(9)
        columns.put("token", e_2("token", "TEXT", true, 1, null, 1))
        columns.put("creationTimeStamp", e_2("creationTimeStamp", "INTEGER", true, 0, null, 1))
        columns.put("url", e_2("url", "TEXT", false, 0, null, 1))
        columns.put("status", e_2("status", "TEXT", false, 0, null, 1))
        columns.put("appGuid", e_2("appGuid", "TEXT", false, 0, null, 1))
        columns.put("sessionUri", e_2("sessionUri", "TEXT", false, 0, null, 1))
        columns.put("localPath", e_2("localPath", "TEXT", false, 0, null, 1))
        columns.put("hasAutomaticUpdate", e_2("hasAutomaticUpdate", "INTEGER", true, 0, null, 1))
        columns.put("bucketLocation", e_2("bucketLocation", "TEXT", false, 0, null, 1))
        val foreignKeys = HashSet<f>(0)
        val indices = HashSet<g_2>(0)
        val _info = h_2(columns, foreignKeys, indices)

        val columnsFound: Map<String, e_2> =
            connection.P("PRAGMA table_info(`storage_upload_session_table`)").use { statement ->
                if (!statement.F()) {
                    emptyMap()
                } else {
                    val nameIndex = O4.a(statement, "name")
                    val typeIndex = O4.a(statement, "type")
                    val notNullIndex = O4.a(statement, "notnull")
                    val primaryKeyIndex = O4.a(statement, "pk")
                    val defaultValueIndex = O4.a(statement, "dflt_value")
                    buildMap {
                        do {
                            val name = statement.r(nameIndex)
                            val type = statement.r(typeIndex)
                            val notNull = statement.getLong(notNullIndex) != 0L
                            // pk is the 1-based position within the primary key and 0 otherwise,
                            // so token is expected at 1 and every other column at 0.
                            val primaryKeyPosition = statement.getLong(primaryKeyIndex).toInt()
                            val defaultValue =
                                if (statement.isNull(defaultValueIndex)) null else statement.r(defaultValueIndex)
                            put(name, e_2(name, type, notNull, primaryKeyPosition, defaultValue, 2))
                        } while (statement.F())
                    }
                }
            }

        val foreignKeysFound: Set<f> =
            connection.P("PRAGMA foreign_key_list(`storage_upload_session_table`)").use { statement ->
                val idIndex = O4.a(statement, "id")
                val sequenceIndex = O4.a(statement, "seq")
                val tableIndex = O4.a(statement, "table")
                val onDeleteIndex = O4.a(statement, "on_delete")
                val onUpdateIndex = O4.a(statement, "on_update")
                // All mapping rows are read up front, then the statement is reset to scan the same
                // rows again.
                val fieldMappings = P4_2.a(statement)
                statement.reset()
                buildSet {
                    while (statement.F()) {
                        // Only the first row of each foreign key describes it.
                        if (statement.getLong(sequenceIndex) != 0L) {
                            continue
                        }
                        val id = statement.getLong(idIndex).toInt()
                        val fromColumns = ArrayList<String>()
                        val toColumns = ArrayList<String>()
                        // A foreign key over several columns has one row per column sharing the
                        // same id; they are gathered here in the order returned.
                        val mappings = fieldMappings.filter { it.A == id }
                        for (mapping in mappings) {
                            fromColumns.add(mapping.C)
                            toColumns.add(mapping.D)
                        }
                        add(
                            f(
                                statement.r(tableIndex),
                                statement.r(onDeleteIndex),
                                statement.r(onUpdateIndex),
                                fromColumns,
                                toColumns,
                            ),
                        )
                    }
                }
            }

        val indicesFound: Set<g_2>? =
            connection.P("PRAGMA index_list(`storage_upload_session_table`)").use { statement ->
                val nameIndex = O4.a(statement, "name")
                val originIndex = O4.a(statement, "origin")
                val uniqueIndex = O4.a(statement, "unique")
                // If any needed column is absent, no index set is built and null is compared
                // instead.
                if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                    return@use null
                }
                buildSet {
                    while (statement.F()) {
                        // Only indices created by CREATE INDEX are compared.
                        if ("c" != statement.r(originIndex)) {
                            continue
                        }
                        val index =
                            P4_2.b(connection, statement.r(nameIndex), statement.getLong(uniqueIndex) == 1L)
                                ?: return@use null
                        add(index)
                    }
                }
            }

        val _existing = h_2(columnsFound, foreignKeysFound, indicesFound)
        // On mismatch the result carries both schemas in the message for diagnosis.
        if (_info != _existing) {
            return D_2(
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
        return D_2(true, null)
    }
}
