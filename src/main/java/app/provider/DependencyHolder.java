package app.provider;

import base.Lazy;

import graph.GraphBuilder;

import utils.LazyUtils;

public final class DependencyHolder {
    public final Lazy primary;
    public final Lazy secondary;

    public DependencyHolder(GraphBuilder graphBuilder) {
        this.primary = LazyUtils.lazy(new DependencyProvider(1, graphBuilder));
        // secondary receives this holder, so it can reach primary. Neither value is built until it
        // is first read.
        this.secondary = LazyUtils.lazy(new DependencyProvider(0, this));
    }
}
