package valmeMex.valmeMex.FileStorage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.dispatch.SwitchAdapter;
import app.runtime.SharedState;
import app.runtime.UploadSessionOpenDelegate;
import app.data.UploadSessionRowDao;
import app.version.Delegate;

/**
 * The SQLite-backed upload-session database. Schema version 3: storage_upload_session_table keyed
 * by token. An older schema is dropped and created again.
 */
public final class StorageUploadSessionDataBase_Impl extends StorageUploadSessionDataBase {
    public static final String NAME = "storage_upload_session_database";
    public final SQLiteOpenHelper helper;
    /** Creates, drops and opens the tables. */
    private final UploadSessionOpenDelegate openDelegate = new UploadSessionOpenDelegate(this);
    private volatile SharedState sharedState;

    public StorageUploadSessionDataBase_Impl(Context context) {
        this.helper = new SQLiteOpenHelper(context, NAME, null, 3) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                openDelegate.createAllTables(new R0.SqliteConnection(db));
                openDelegate.onCreate(new R0.SqliteConnection(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                openDelegate.dropAllTables(new R0.SqliteConnection(db));
                onCreate(db);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                openDelegate.onOpen(new R0.SqliteConnection(db));
            }
        };
    }

    /**
     * The data access object: source is this database, cache binds a row for INSERT OR REPLACE
     * (as an UploadSessionRow) and holder binds a row for UPDATE.
     */
    @Override
    public SharedState getSharedState() {
        if (sharedState == null) {
            synchronized (this) {
                if (sharedState == null) {
                    SharedState dao = new SharedState();
                    dao.source = this;
                    dao.cache = new Delegate(new UploadSessionRowDao(null));
                    dao.holder = new SwitchAdapter(0, (Object) dao);
                    sharedState = dao;
                }
            }
        }
        return sharedState;
    }
}
