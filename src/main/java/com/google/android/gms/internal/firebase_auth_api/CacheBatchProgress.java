package com.google.android.gms.internal.firebase_auth_api;

import app.auth.OfflineFileCache;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Progress of one offline-caching batch: the files to download and requested, the downloads
 * done and failed, the cache entries by url and the cache they belong to.
 */
public final class CacheBatchProgress {
    public final int filesToDownload;
    public final int filesRequested;
    public final AtomicInteger downloadsDone;
    public final HashMap entriesByUrl;
    public final AtomicInteger downloadsFailed;
    public final OfflineFileCache cache;

    public CacheBatchProgress(OfflineFileCache cache, AtomicInteger downloadsDone, int filesToDownload, HashMap entriesByUrl, AtomicInteger downloadsFailed, int filesRequested) {
        this.filesToDownload = filesToDownload;
        this.filesRequested = filesRequested;
        this.downloadsDone = downloadsDone;
        this.entriesByUrl = entriesByUrl;
        this.downloadsFailed = downloadsFailed;
        this.cache = cache;
    }
}
