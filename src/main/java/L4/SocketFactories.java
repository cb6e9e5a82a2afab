package L4;

import app.lazy.LazyValue;

/**
 * The shared socket factory creator, made on first use.
 */
public final class SocketFactories {
    public static final LazyValue INSTANCE = new LazyValue(SocketFactoryCreator::new);

    private SocketFactories() {
    }
}
