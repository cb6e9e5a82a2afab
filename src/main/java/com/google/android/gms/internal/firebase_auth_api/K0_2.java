package com.google.android.gms.internal.firebase_auth_api;

import app.auth.OfflineFileCache;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Progress of one offline-caching batch: a files to download, b files requested, c downloads
 * done, e downloads failed, d the cache entries by url, f the cache they belong to.
 */
public final class K0_2 {
    public final int a;
    public final int b;
    public final AtomicInteger c;
    public final HashMap d;
    public final AtomicInteger e;
    public final OfflineFileCache f;

    public K0_2(OfflineFileCache f, AtomicInteger c, int a, HashMap d, AtomicInteger e, int b) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
