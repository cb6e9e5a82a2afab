package j6;

import g6.b_2;

/** Segment-list search. A search result is a segment, or {@link #CLOSED} when the list ended. */
public final class a_2 {
    /** The result of a search past the end of a closed list. */
    public static final Object CLOSED = new I2.y_2("CLOSED");

    private a_2() {
    }

    /**
     * The segment with the given id, or the first one after it: starting at start and following
     * next, segments missing on the way are created by create.
     */
    public static Object b(t start, long id, b_2 create) {
        t current = start;
        while (current.C < id || current.removed) {
            t following = current.next;
            if (following == null) {
                following = create.create(current.C + 1, (g6.g_2) current);
                if (following == null) {
                    return CLOSED;
                }
                synchronized (current) {
                    if (current.next == null) {
                        current.next = following;
                    } else {
                        following = current.next;
                    }
                }
            }
            current = following;
        }
        return current;
    }

    public static boolean e(Object result) {
        return result == CLOSED;
    }

    public static t c(Object result) {
        if (result == CLOSED) {
            throw new IllegalStateException("Does not contain segment");
        }
        return (t) result;
    }
}
