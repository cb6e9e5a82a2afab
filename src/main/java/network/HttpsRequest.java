package network;

import app.provider.DependencyProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * One HTTPS request: manager describes it (URL, method, headers and socket setup) and connection
 * opens it the first time it is read.
 */
public final class HttpsRequest {
    public final Object manager;
    public final Lazy connection;

    public HttpsRequest(Object manager) {
        this.manager = manager;
        this.connection = LazyKt.lazy(new DependencyProvider(2, this));
    }
}
