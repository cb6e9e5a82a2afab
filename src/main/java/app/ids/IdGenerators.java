package app.ids;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The shared id generator, created on first use; ids count up from 0.
 */
public final class IdGenerators {
    public static final Lazy generator = LazyKt.lazy(() -> new AtomicInteger(0));

    private IdGenerators() {
    }
}
