package app.provider;

import kotlin.Lazy;

import graph.TrustConfig;

import kotlin.LazyKt;

public final class DependencyHolder {
    public final Lazy trustManagers;
    public final Lazy socketFactory;

    public DependencyHolder(TrustConfig trustConfig) {
        this.trustManagers = LazyKt.lazy(new DependencyProvider(1, trustConfig));
        // socketFactory receives this holder, so it can reach trustManagers. Neither value is built until it
        // is first read.
        this.socketFactory = LazyKt.lazy(new DependencyProvider(0, this));
    }
}
