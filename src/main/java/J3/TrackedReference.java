package J3;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * Tracks an object until it is collected: the reference sits in the set a while its referent
 * lives, and b is what to release afterwards.
 */
public final class TrackedReference extends PhantomReference {
    public final Set a;
    public final Object b;

    public TrackedReference(Object referent, ReferenceQueue queue, Set tracked, Object cleanup) {
        super(referent, queue);
        this.a = tracked;
        this.b = cleanup;
        tracked.add(this);
    }
}
