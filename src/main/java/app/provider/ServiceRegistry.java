package app.provider;

import base.Lazy;

import utils.LazyUtils;

public abstract class ServiceRegistry {
    /**
     * Built by GraphFactory on the first read of this lazy value.
     */
    public static final Lazy graph = LazyUtils.lazy(GraphFactory.INSTANCE);
}
