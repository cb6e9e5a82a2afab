package E2;

import t1.h_2;

/** Holds a listener (b) under its key (c); b is cleared when the listener is removed. */
public final class b_2 {
    public volatile Object b;
    public final h_2 c;

    public b_2(Object listener, h_2 key) {
        this.b = listener;
        this.c = key;
    }
}
