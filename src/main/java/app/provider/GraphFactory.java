package app.provider;

import kotlin.jvm.internal.Lambda;

import graph.TrustConfig;

import app.callback.ResultSource;

/**
 * Builds a new DependencyHolder with a new TrustConfig on every get(). Sharing comes only from
 * the lazy in ServiceRegistry.
 */
public final class GraphFactory extends Lambda implements ResultSource {
    public static final GraphFactory INSTANCE = new GraphFactory(0);

    public GraphFactory(int arity) {
        super(arity);
    }

    @Override // app.callback.ResultSource
    public final Object get() {
        return new DependencyHolder(new TrustConfig());
    }
}
