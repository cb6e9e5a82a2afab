package app.provider;

import kotlin.Lazy;

import graph.GraphBuilder;

import kotlin.LazyKt;

public final class DependencyHolder {
    public final Lazy primary;
    public final Lazy secondary;

    public DependencyHolder(GraphBuilder graphBuilder) {
        this.primary = LazyKt.lazy(new DependencyProvider(1, graphBuilder));
        // secondary receives this holder, so it can reach primary. Neither value is built until it
        // is first read.
        this.secondary = LazyKt.lazy(new DependencyProvider(0, this));
    }
}
