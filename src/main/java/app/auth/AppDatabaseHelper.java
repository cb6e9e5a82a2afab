/*
 * Creates and migrates the local SQLite database "appsheet" at version 7. It holds asset and
 * file-asset URL mappings, a per-template cache of downloaded files and a single-row CurrentUrl
 * table. Android calls onCreate for a new database and onUpgrade when the stored version is lower
 * than 7. onUpgrade picks between two migration schemes depending on whether a SchemaVersion value
 * can be read. The legacy scheme also deletes the cached files in the offline cache directory on
 * disk.
 */
package app.auth;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import helpers.FilePaths;

import java.io.File;

import valmeMex.valmeMex.AppSheetApplication;

public final class AppDatabaseHelper extends SQLiteOpenHelper {

    public AppDatabaseHelper() {
        // Uses the application singleton as the context, so AppSheetApplication.instance must be
        // set before any helper is built; version 7 is the level that onUpgrade's steps lead up
        // to.
        super(AppSheetApplication.instance, "appsheet", null, 7);
    }

    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS assetmapping (id NVARCHAR(40) PRIMARY KEY, asseturl NVARCHAR(200))");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS fileassetmapping (id NVARCHAR(40) PRIMARY KEY, fileuri NVARCHAR(200))");
        sqLiteDatabase.execSQL("CREATE TABLE CachedFilesForTemplate (Id INTEGER PRIMARY KEY AUTOINCREMENT, TemplateId TEXT COLLATE NOCASE, Url TEXT COLLATE NOCASE, MimeType text TEXT COLLATE NOCASE, FileName TEXT COLLATE NOCASE, DeletionTimeStamp INTEGER)");
        sqLiteDatabase.execSQL("CREATE INDEX TemplateNameIDX ON CachedFilesForTemplate (TemplateId)");
        // CurrentUrl starts with exactly one row, whose Url is an empty string.
        sqLiteDatabase.execSQL("CREATE TABLE CurrentUrl (Url TEXT)");
        sqLiteDatabase.execSQL("INSERT INTO CurrentUrl (Url) VALUES ('')");
        sqLiteDatabase.execSQL("DELETE FROM CachedFilesForTemplate");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        // A SchemaVersion row, if present, selects the legacy upgrade path.
        Long schemaVersion = null;
        try {
            // simpleQueryForLong throws when the table is missing or has no rows; the empty catch
            // then leaves schemaVersion null, which selects the version-number path.
            schemaVersion = sqLiteDatabase.compileStatement("SELECT Version FROM SchemaVersion").simpleQueryForLong();
        }
        catch (Exception ex) {}
        if (schemaVersion == null) {
            if (oldVersion < newVersion) {
                // The steps are cumulative: from version 4 all three blocks run in order, while
                // from version 6 only the drop of AppsSubscribedForNotifications runs.
                if (oldVersion < 5) {
                    sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS fileassetmapping (id NVARCHAR(40) PRIMARY KEY, fileuri NVARCHAR(200))");
                }
                if (oldVersion < 6) {
                    sqLiteDatabase.execSQL("ALTER TABLE CachedFilesForTemplate ADD COLUMN DeletionTimeStamp INTEGER");
                }
                if (oldVersion < 7) {
                    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS AppsSubscribedForNotifications");
                }
            }
        } else {
            // On the legacy path, version 1 gets CurrentUrl created and seeded, then falls through
            // to the version-3 step because schemaVersion becomes 2.
            if (schemaVersion < 2L) {
                sqLiteDatabase.compileStatement("CREATE TABLE CurrentUrl (Url TEXT)").execute();
                sqLiteDatabase.compileStatement("INSERT INTO CurrentUrl (Url) VALUES ('')").execute();
                schemaVersion = 2L;
            }
            if (schemaVersion < 3L) {
                sqLiteDatabase.compileStatement("DELETE FROM CachedFilesForTemplate").execute();
                // File.list returns null if the directory is missing or unreadable, hence the
                // check; each entry is deleted by its combined path, and File.delete removes only
                // files and empty directories.
                final String[] list = new File(OfflineFileCache.getBaseDir()).list();
                if (list != null) {
                    for (String name : list) {
                        new File(FilePaths.combine(OfflineFileCache.getBaseDir(), name)).delete();
                    }
                }
            }
        }
    }
}
