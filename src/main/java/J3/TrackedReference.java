package J3;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * Tracks an object until it is collected: the reference sits in the set tracked while its referent
 * lives, and cleanup is what to release afterwards.
 */
public final class TrackedReference extends PhantomReference {
    public final Set tracked;
    public final Object cleanup;

    public TrackedReference(Object referent, ReferenceQueue queue, Set tracked, Object cleanup) {
        super(referent, queue);
        this.tracked = tracked;
        this.cleanup = cleanup;
        tracked.add(this);
    }
}
