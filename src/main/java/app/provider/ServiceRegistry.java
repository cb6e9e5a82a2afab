/*
 * Holds one DependencyHolder for the whole process, built by GraphFactory the first time graph is
 * read.
 */
package app.provider;

import kotlin.Lazy;

import kotlin.LazyKt;

public abstract class ServiceRegistry {
    public static final Lazy graph = LazyKt.lazy(GraphFactory.INSTANCE::get);
}
