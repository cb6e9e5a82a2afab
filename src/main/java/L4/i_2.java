package L4;

import app.lazy.LazyValue;

/**
 * The shared socket factory creator, made on first use.
 */
public final class i_2 {
    public static final LazyValue a = new LazyValue(g_2::new);

    private i_2() {
    }
}
