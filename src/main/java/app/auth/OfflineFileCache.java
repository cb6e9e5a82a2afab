/*
 * Keeps a per-template cache of downloaded files in the app's offline directory, mirrored in the
 * CachedFilesForTemplate table and in two in-memory indexes: one entry list per template and one
 * map keyed by template and URL. getInstance builds the singleton and loads the table once. On
 * load it hands entries soft-deleted over seven days ago to a background TaskRunner and deletes
 * files that no entry references. cacheFiles reconciles a template's requested URLs with its
 * entries, then downloadPending starts parallel downloads for the entries that have no file name.
 * dbLock guards the indexes and the table, and pendingLock guards the queue of requests.
 */
package app.auth;

import app.coroutine.ErrorLogger;
import app.coroutine.AsyncTasks;

import app.callbacks.CompletionRunnable;

import app.scan.TaggedHolder;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.google.android.gms.internal.firebase_auth_api.CacheBatchProgress;
import com.google.android.gms.internal.firebase_auth_api.StringConcat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.tasks.TaskRunner;

import app.dispatch.SwitchAdapter;

import app.bridge.NdefRecordParser;
import app.bridge.ScriptQueue;
import app.bridge.AppLocales;
import app.bridge.FileDownloader;
import app.bridge.FileNameUpdateTask;
import app.bridge.DownloadRequest;

import helpers.FilePaths;

import valmeMex.valmeMex.AppSheetApplication;
import valmeMex.valmeMex.data.CachingProgressInfo;

public final class OfflineFileCache {

    /**
     * Entries soft-deleted longer ago than this, 604,800,000 ms, are left out of the indexes at
     * load time and are not kept for restoring.
     */
    public static final long maxAgeMillis = TimeUnit.DAYS.toMillis(7);
    /**
     * May be null; downloadPending notifies it only when a request needs no downloads.
     */
    public SwitchAdapter progressListener;
    /**
     * The download batch most recently started by downloadPending; cancelPending flags it.
     */
    public NdefRecordParser currentTask;
    public final Object pendingLock = new Object();

    /**
     * Java monitors are reentrant, so methods that hold this lock can call each other, as
     * getCachedFile calls isCached and cacheFiles calls restoreCachedFile and addCachedFile.
     */
    public final Object dbLock = new Object();
    public static final Object instanceLock = new Object();

    /**
     * Holds queued cacheFiles requests; only a call that adds to an empty queue goes on to
     * download.
     */
    public final LinkedList pendingRequests = new LinkedList<TaskEntry>();
    /**
     * Maps each template id to a synchronized list of its CachedFileEntry objects, including
     * soft-deleted ones.
     */
    public final Map templateFiles = Collections.synchronizedMap(new HashMap());
    /**
     * Maps makeKey(templateId, url) to the same entry objects that templateFiles holds, so a
     * change to an entry shows through both indexes.
     */
    public final Map filesByKey = Collections.synchronizedMap(new HashMap());
    public static OfflineFileCache instance;

    public static String makeKey(final String templateId, final String url) {
        return StringConcat.concat(templateId, url);
    }

    public static String basePath;

    /**
     * On the first call it stores the offline directory path under the app's files directory and
     * creates that directory. Later calls return the stored path without checking that the
     * directory still exists.
     */
    public static String getBaseDir() {
        if (OfflineFileCache.basePath == null) {
            if (AppSheetApplication.filesDirPath == null) {
                AppSheetApplication.filesDirPath = AppSheetApplication.instance.getFilesDir().getAbsolutePath();
            }
            OfflineFileCache.basePath = FilePaths.joinPath(AppSheetApplication.filesDirPath, "/offline/");
            // basePath is already set at this point, so these inner calls return it and do not
            // recurse further.
            if (!new File(getBaseDir()).exists()) {
                new File(getBaseDir()).mkdir();
            }
        }
        return OfflineFileCache.basePath;
    }

    /**
     * loadFromDatabase runs while instanceLock is held, so concurrent first callers block until
     * the table read and the orphan sweep are done and never see a half-loaded instance.
     */
    public static OfflineFileCache getInstance() {
        synchronized (instanceLock) {
            if (OfflineFileCache.instance == null) {
                OfflineFileCache.instance = new OfflineFileCache();
                OfflineFileCache.instance.loadFromDatabase();
            }
            return OfflineFileCache.instance;
        }
    }

    /**
     * Inserts a row that holds only the template id and URL, reads back its id, and adds an entry
     * with no MIME type, file name or deletion time to both indexes; downloadPending picks it up
     * because of the null file name.
     */
    public final void addCachedFile(final String templateId, final String url, final SQLiteDatabase database) {
        synchronized (this.dbLock) {
            final SQLiteStatement insertStatement = database.compileStatement("INSERT INTO CachedFilesForTemplate (TemplateId, Url) Values (?, ?)");
            insertStatement.bindAllArgsAsStrings(new String[] { templateId, url });
            insertStatement.execute();
            insertStatement.close();
            // last_insert_rowid is per connection, so this must run on the same database right
            // after the insert. The FROM clause yields the value once per table row, and
            // simpleQueryForLong reads only the first.
            final SQLiteStatement rowIdStatement = database.compileStatement("SELECT last_insert_rowid() FROM CachedFilesForTemplate");
            final long rowId = rowIdStatement.simpleQueryForLong();
            rowIdStatement.close();
            final CachedFileEntry entry = new CachedFileEntry(rowId, url, null, null, null);
            if (!this.templateFiles.containsKey(templateId)) {
                this.templateFiles.put(templateId, Collections.synchronizedList(new ArrayList()));
            }
            ((List) this.templateFiles.get(templateId)).add(entry);
            this.filesByKey.put(makeKey(templateId, url), entry);
        }
    }

    /**
     * Relative names are resolved against the offline directory and absolute paths are used as
     * given. Failures, including a null path, are logged and not thrown.
     */
    public static void deleteFile(String path) {
        try {
            if (!path.startsWith("/")) {
                path = FilePaths.joinPath(getBaseDir(), path);
            }
            new File(path).delete();
        } catch (final Exception ex) {
            ErrorLogger.logError(ex);
        }
    }


    /**
     * Sets the current batch's initialized flag under its cachedValue monitor, then empties the
     * request queue. A second call while the same batch is still current throws
     * IllegalStateException before the queue is cleared.
     */
    public final void cancelPending() {
        final NdefRecordParser currentTask = this.currentTask;
        if (currentTask != null) {
            // Flag the running download batch as cancelled
            synchronized (currentTask.cachedValue) {
                if (currentTask.initialized) {
                    throw new IllegalStateException("already cancelled");
                }
                currentTask.initialized = true;
            }
        }
        synchronized (this.pendingLock) {
            this.pendingRequests.clear();
        }
    }

    /**
     * Returns true only when the key has an entry that is not soft-deleted, has a non-empty file
     * name, and points to an existing file. Looking up a soft-deleted entry is logged as an error.
     */
    public final boolean isCached(final String templateId, final String url) {
        synchronized (this.dbLock) {
            final String key = makeKey(templateId, url);
            if (this.filesByKey.containsKey(key)) {
                final CachedFileEntry cachedFileEntry = (CachedFileEntry) this.filesByKey.get(key);
                if (cachedFileEntry == null) {
                    return false;
                }
                if (cachedFileEntry.isMarkedForDeletion()) {
                    ErrorLogger.logError(new Throwable("Attempting to access cached file pending deletion"));
                    return false;
                }
                if (!FilePaths.isNullOrEmpty(cachedFileEntry.fileName)) {
                    return new File(cachedFileEntry.fileName).exists();
                }
            }
            return false;
        }
    }

    /**
     * Returns null in every case that isCached rejects, including an entry whose download has not
     * yet produced a file.
     */
    public final CachedFileEntry getCachedFile(final String templateId, final String url) {
        synchronized (this.dbLock) {
            if (this.isCached(templateId, url)) {
                return (CachedFileEntry) this.filesByKey.get(makeKey(templateId, url));
            }
            return null;
        }
    }

    /**
     * Starts from every name in the offline directory and removes the base name of each entry's
     * file, soft-deleted entries included, so only names that no entry references remain. Entries
     * dropped as expired at load time are not in templateFiles, so their files are returned here
     * as well.
     */
    public final HashSet findOrphanedFiles() {
        synchronized (this.dbLock) {
            if (!new File(getBaseDir()).exists()) {
                new File(getBaseDir()).mkdir();
            }
            final HashSet<String> orphans = new HashSet<String>();
            orphans.addAll(Arrays.asList(new File(getBaseDir()).list()));
            for (final String templateId : (Set<String>) this.templateFiles.keySet()) {
                for (final CachedFileEntry cachedFileEntry : (List<CachedFileEntry>) this.templateFiles.get(templateId)) {
                    if (cachedFileEntry.fileName != null) {
                        final String name = new File(cachedFileEntry.fileName).getName();
                        if (orphans.contains(name)) {
                            orphans.remove(name);
                        }
                    }
                }
            }
            return orphans;
        }
    }

    /**
     * Rebuilds both indexes from the table, ordered by template. An entry soft-deleted more than
     * maxAgeMillis ago stays out of the indexes and goes, with the helper, to a background
     * TaskRunner. For example, an entry deleted eight days ago has expired, while one deleted six
     * days ago stays and can be restored. The orphan sweep runs afterwards in a second dbLock
     * block, once the indexes are complete.
     */
    public final void loadFromDatabase() {
        synchronized (this.dbLock) {
            final AppDatabaseHelper appDatabaseHelper = new AppDatabaseHelper();
            final SQLiteDatabase readableDatabase = appDatabaseHelper.getReadableDatabase();
            final Cursor cursor = readableDatabase.rawQuery("Select * from CachedFilesForTemplate Order By TemplateId", new String[0]);
            final ArrayList<CachedFileEntry> expired = new ArrayList<CachedFileEntry>();
            while (cursor.moveToNext()) {
                final String templateId = cursor.getString(cursor.getColumnIndex("TemplateId"));
                if (!this.templateFiles.containsKey(templateId)) {
                    this.templateFiles.put(templateId, Collections.synchronizedList(new ArrayList()));
                }
                final int deletionColumn = cursor.getColumnIndex("DeletionTimeStamp");
                final CachedFileEntry cachedFileEntry = new CachedFileEntry(cursor.getLong(cursor.getColumnIndex("Id")), cursor.getString(cursor.getColumnIndex("Url")), cursor.getString(cursor.getColumnIndex("MimeType")), cursor.getString(cursor.getColumnIndex("FileName")), cursor.isNull(deletionColumn) ? null : cursor.getLong(deletionColumn));
                // The test is strictly greater, so an entry soft-deleted exactly seven days ago is
                // kept.
                if (cachedFileEntry.isMarkedForDeletion() && System.currentTimeMillis() > cachedFileEntry.deletionTimeStamp + OfflineFileCache.maxAgeMillis) {
                    expired.add(cachedFileEntry);
                } else {
                    ((List) this.templateFiles.get(templateId)).add(cachedFileEntry);
                    this.filesByKey.put(makeKey(templateId, cachedFileEntry.url), cachedFileEntry);
                }
            }
            cursor.close();
            // Only the readable database is closed; the helper stays open and is passed to the
            // TaskRunner.
            readableDatabase.close();
            if (!expired.isEmpty()) {
                AsyncTasks.execute(new TaskRunner(this, appDatabaseHelper, expired, 13));
            }
        }
        synchronized (this.dbLock) {
            final Iterator<String> orphanIterator = findOrphanedFiles().iterator();
            while (orphanIterator.hasNext()) {
                deleteFile(orphanIterator.next());
            }
        }
    }

    /**
     * Deletes the row by id and then its file, but does not touch the in-memory indexes, so
     * removeTemplate takes the entry out of them first.
     */
    public final void deleteCachedFile(final CachedFileEntry cachedFileEntry, final SQLiteDatabase database) {
        synchronized (this.dbLock) {
            final SQLiteStatement statement = database.compileStatement("DELETE FROM CachedFilesForTemplate WHERE ID = ? ");
            statement.bindString(1, String.valueOf(cachedFileEntry.id));
            statement.execute();
            statement.close();
            if (!FilePaths.isNullOrEmpty(cachedFileEntry.fileName)) {
                deleteFile(cachedFileEntry.fileName);
            }
        }
    }

    /**
     * Soft-deletes: it stamps the row and the entry with the current time but keeps the file and
     * the index entries, so a later cacheFiles for the same URL can restore it. An entry that is
     * already marked keeps its first timestamp, so the seven-day age counts from the first
     * marking.
     */
    public final void markForDeletion(final CachedFileEntry cachedFileEntry, final SQLiteDatabase database) {
        if (cachedFileEntry.isMarkedForDeletion()) {
            return;
        }
        synchronized (this.dbLock) {
            final long currentTimeMillis = System.currentTimeMillis();
            final SQLiteStatement statement = database.compileStatement("UPDATE CachedFilesForTemplate SET DeletionTimeStamp = ? WHERE Id = ?");
            statement.bindLong(1, currentTimeMillis);
            statement.bindLong(2, cachedFileEntry.id);
            statement.execute();
            statement.close();
            cachedFileEntry.deletionTimeStamp = currentTimeMillis;
        }
    }

    /**
     * Before it clears the mark, it queues a script that reports how many whole seconds the entry
     * was soft-deleted, or 0 if it was not marked; for example, 90,500 ms is reported as 90.
     */
    public final void restoreCachedFile(final CachedFileEntry cachedFileEntry, final SQLiteDatabase database) {
        ScriptQueue.getLazyInstance().enqueueScript(String.format(AppLocales.usLocale, "ExampleBrowserAPI.log.cachedFileRecovered(%d)", cachedFileEntry.isMarkedForDeletion() ? ((System.currentTimeMillis() - cachedFileEntry.deletionTimeStamp) / 1000L) : 0L));
        synchronized (this.dbLock) {
            final SQLiteStatement statement = database.compileStatement("UPDATE CachedFilesForTemplate SET DeletionTimeStamp = ? WHERE Id = ?");
            statement.bindNull(1);
            statement.bindLong(2, cachedFileEntry.id);
            statement.execute();
            statement.close();
            cachedFileEntry.deletionTimeStamp = null;
        }
    }

    /**
     * Hard-deletes every entry of the template. Each entry leaves both indexes before its row and
     * file are deleted. The loop reads index 0 each time because the removal shrinks that same
     * list, and the template's empty list stays in templateFiles.
     */
    public final void removeTemplate(final String templateId) {
        synchronized (this.dbLock) {
            final List entries = (List) this.templateFiles.get(templateId);
            if (entries != null) {
                final SQLiteDatabase writableDatabase = new AppDatabaseHelper().getWritableDatabase();
                while (!entries.isEmpty()) {
                    final CachedFileEntry cachedFileEntry = (CachedFileEntry) entries.get(0);
                    this.filesByKey.remove(makeKey(templateId, cachedFileEntry.url));
                    ((List) this.templateFiles.get(templateId)).remove(cachedFileEntry);
                    this.deleteCachedFile(cachedFileEntry, writableDatabase);
                }
                writableDatabase.close();
            }
        }
    }

    /**
     * Queues the request and returns at once if another request is already queued, which leaves
     * this one in pendingRequests. Otherwise it drops empty, whitespace-only and duplicate URLs,
     * restores requested entries that were soft-deleted, soft-deletes the template's entries that
     * were not requested, inserts rows for new URLs, and then calls downloadPending. urlCount is
     * the raw array length: {"a", "a", " "} gives 3, while only "a" is processed.
     */
    public final synchronized void cacheFiles(final String templateId, final String source, final String[] urls, final Runnable runnable) {
        synchronized (this.pendingLock) {
            this.pendingRequests.add(new TaskEntry(templateId, urls, runnable));
            // Another request is already being processed
            if (this.pendingRequests.size() > 1) {
                return;
            }
        }
        final CompletionRunnable completionRunnable = new CompletionRunnable(5, this, runnable, source);
        synchronized (this.dbLock) {
            final int urlCount = urls.length;
            final HashSet uniqueUrls = new HashSet();
            for (final String candidate : urls) {
                if (candidate.length() != 0 && !candidate.equals(" ") && !candidate.matches("^\\s+$")) {
                    uniqueUrls.add(candidate);
                }
            }
            final String[] requestedUrls = (String[]) uniqueUrls.toArray(new String[0]);
            // This is a copy, so removing the entries that were found leaves the template's own
            // list intact; what remains are the entries this request did not ask for.
            final List unrequested = this.templateFiles.containsKey(templateId) ? new ArrayList((Collection) this.templateFiles.get(templateId)) : new ArrayList();
            final ArrayList newUrls = new ArrayList();
            // The writable database is opened only when a restore, soft-delete or insert is
            // needed, and it is closed once after all of them.
            SQLiteDatabase writableDatabase = null;
            for (final String url : requestedUrls) {
                if (this.filesByKey.containsKey(makeKey(templateId, url))) {
                    final CachedFileEntry entry = (CachedFileEntry) this.filesByKey.get(makeKey(templateId, url));
                    unrequested.remove(entry);
                    if (entry.isMarkedForDeletion()) {
                        if (writableDatabase == null) {
                            writableDatabase = new AppDatabaseHelper().getWritableDatabase();
                        }
                        this.restoreCachedFile(entry, writableDatabase);
                    }
                } else {
                    newUrls.add(url);
                }
            }
            if (unrequested.size() > 0 || newUrls.size() > 0) {
                if (writableDatabase == null) {
                    writableDatabase = new AppDatabaseHelper().getWritableDatabase();
                }
                for (int k = 0; k < unrequested.size(); ++k) {
                    this.markForDeletion((CachedFileEntry) unrequested.get(k), writableDatabase);
                }
                final Iterator<String> iterator = (Iterator<String>) newUrls.iterator();
                while (iterator.hasNext()) {
                    this.addCachedFile(templateId, iterator.next(), writableDatabase);
                }
            }
            if (writableDatabase != null) {
                writableDatabase.close();
            }
            // This runs for each request that was not queued, even when nothing changed, so the
            // completion runnable still runs.
            this.downloadPending(templateId, source, urlCount, completionRunnable);
        }
    }

    /**
     * Collects the template's entries that have no file name and are not soft-deleted, gives each
     * a path with a new UUID-based name in the offline directory that keeps the URL's extension,
     * and queues one worker per request on FileDownloader.executor. When there is nothing to
     * download, it reports a CachingProgressInfo built from urlCount and runs the completion at
     * once on the calling thread.
     */
    public final void downloadPending(final String templateId, final String source, final int urlCount, final CompletionRunnable completionRunnable) {
        synchronized (this.dbLock) {
            final ArrayList<CachedFileEntry> pending = new ArrayList<CachedFileEntry>();
            if (!this.templateFiles.containsKey(templateId)) {
                this.templateFiles.put(templateId, new ArrayList());
            }
            for (final CachedFileEntry cachedFileEntry : (List<CachedFileEntry>) this.templateFiles.get(templateId)) {
                if (cachedFileEntry.fileName == null && !cachedFileEntry.isMarkedForDeletion()) {
                    pending.add(cachedFileEntry);
                }
            }
            final ArrayList<DownloadRequest> requests = new ArrayList<DownloadRequest>();
            // CacheBatchProgress receives this map along with the done and failed counters, the
            // request total and urlCount.
            final HashMap<String, CachedFileEntry> entriesByUrl = new HashMap<String, CachedFileEntry>();
            for (int size = pending.size(), i = 0; i < size; ++i) {
                final CachedFileEntry entry = (CachedFileEntry) pending.get(i);
                // A fresh UUID for each download means two URLs that end in the same file name get
                // different local files.
                final String fileName = UUID.randomUUID().toString() + FilePaths.getFileExtension(entry.url);
                final String path = FilePaths.joinPath(getBaseDir(), fileName);
                final String absolutePath = new File(path).getAbsolutePath();
                final DownloadRequest request = new DownloadRequest();
                request.url = entry.url;
                request.path = absolutePath;
                requests.add(request);
                entriesByUrl.put(entry.url, entry);
            }
            if (requests.size() == 0) {
                if (this.progressListener != null) {
                    this.progressListener.notifyProgressChanged(new CachingProgressInfo(urlCount, 0, urlCount, 0));
                }
                completionRunnable.run();
                return;
            }
            final int requestTotal = requests.size();
            final AtomicInteger doneCount = new AtomicInteger(0);
            final AtomicInteger failedCount = new AtomicInteger(0);
            final CacheBatchProgress progressTracker = new CacheBatchProgress(this, doneCount, requestTotal, entriesByUrl, failedCount, urlCount);
            final TaggedHolder completionHolder = new TaggedHolder(9, completionRunnable);
            final NdefRecordParser task = new NdefRecordParser();
            task.initialized = false;
            task.cachedValue = new Object();
            final ArrayList results = new ArrayList();
            final Iterator<DownloadRequest> iterator = requests.iterator();
            // ArrayList iterators are not thread-safe, so every worker receives this one lock
            // object along with the shared iterator.
            final Object iteratorLock = new Object();
            final int workerCount = requests.size();
            // One worker per request; the workers share the iterator
            for (int worker = 0; worker < workerCount; ++worker) {
                FileDownloader.executor.execute(new FileNameUpdateTask(task, iteratorLock, iterator, source, progressTracker, results, workerCount, completionHolder));
            }
            // currentTask is assigned only after all workers are submitted, so a cancelPending
            // call in between flags the previous batch, or none.
            this.currentTask = task;
        }
    }
}
