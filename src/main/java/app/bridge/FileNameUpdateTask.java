/*
 * Runs one download taken from a shared queue of DownloadRequests and records a successful result
 * in the offline file cache. Several tasks can share the same lock, pending iterator, results list
 * and progress counters: the lock guards the iterator and the list, while the counters are
 * AtomicIntegers. On success it writes the file name and MIME type to the matching
 * CachedFilesForTemplate row and to the in-memory entry under the cache's dbLock. In either case
 * it reports progress and adds its result, and the task whose result completes the set runs the
 * completion callback.
 */
package app.bridge;


import app.auth.AppDatabaseHelper;
import app.auth.CachedFileEntry;
import app.auth.OfflineFileCache;
import app.dispatch.SwitchAdapter;
import app.download.DownloadResult;
import app.scan.TaggedHolder;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.google.android.gms.internal.firebase_auth_api.CacheBatchProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import valmeMex.valmeMex.data.CachingProgressInfo;

public final class FileNameUpdateTask implements Runnable {
    public final NdefRecordParser manager;
    public final Object lock;
    public final Iterator pending;
    public final String token;
    public final CacheBatchProgress state;
    public final ArrayList results;
    public final int totalCount;
    public final TaggedHolder completion;

    public FileNameUpdateTask(NdefRecordParser manager, Object lock, Iterator pending, String token,
                              CacheBatchProgress state, ArrayList results, int totalCount,
                              TaggedHolder completion) {
        this.manager = manager;
        this.lock = lock;
        this.pending = pending;
        this.token = token;
        this.state = state;
        this.results = results;
        this.totalCount = totalCount;
        this.completion = completion;
    }

    @Override
    public final void run() {
        boolean allDone;
        // When manager.initialized is set the task returns before taking a request, so it adds no
        // result and never runs the completion callback.
        synchronized (manager.cachedValue) {
            if (manager.initialized) return;
        }

        DownloadRequest task;
        synchronized (lock) {
            // next() is called without hasNext(), so a task must only run while an item remains,
            // or NoSuchElementException is thrown.
            task = (DownloadRequest) pending.next();
        }

        // The download runs outside the lock, so several tasks can download at the same time.
        DownloadResult result = FileDownloader.downloadFile(task.url, task.path, token);

        if (result.status == 1) {
            ((AtomicInteger) state.downloadsDone).getAndIncrement();
            OfflineFileCache offlineCache = (OfflineFileCache) state.cache;
            HashMap entriesByUrl = (HashMap) state.entriesByUrl;
            // Every downloaded url must have an entry in state.entriesByUrl, or cached.id throws
            // NullPointerException.
            CachedFileEntry cached = (CachedFileEntry) entriesByUrl.get(result.url);
            String fileName = result.path, mimeType = result.mimeType;
            Object dbLock = offlineCache.dbLock;
            // Holding dbLock serialises the database write and the entry update across tasks that
            // share the same cache.
            synchronized (dbLock) {
                SQLiteDatabase db = (new AppDatabaseHelper()).getWritableDatabase();
                try (SQLiteStatement stmt = db.compileStatement(
                        "UPDATE CachedFilesForTemplate SET FileName = ?, MimeType = ? WHERE Id = ?")) {
                    // All three values are bound as strings, the numeric id included.
                    String[] args = new String[] { fileName, mimeType, String.valueOf(cached.id) };
                    stmt.bindAllArgsAsStrings(args);
                    stmt.execute();
                } finally {
                    db.close();
                }
                cached.fileName = fileName;
                cached.mimeType = mimeType;
            }
        } else ((AtomicInteger) state.downloadsFailed).getAndIncrement();
        SwitchAdapter progressListener = ((OfflineFileCache) state.cache).progressListener;
        if (progressListener != null) {
            progressListener.notifyProgressChanged(new CachingProgressInfo(state.filesRequested, state.filesToDownload,
                    ((AtomicInteger) state.downloadsDone).get(), ((AtomicInteger) state.downloadsFailed).get()));
        }
        synchronized (lock) {
            results.add(result);
            // Testing both conditions under the same lock as the add means only the task that adds
            // the last result sees allDone as true.
            allDone = (!pending.hasNext() && results.size() == totalCount);
        }
        if (allDone) ((Runnable) completion.value).run();
    }
}
