package c6;

import Q5.g_2;

import java.util.Iterator;

/** Iterates the values of a Q5.g_2, opening the source's iterator on first use. */
public final class b_2 implements Iterator {
    private final g_2 source;
    private Iterator values;

    public b_2(g_2 source) {
        this.source = source;
    }

    private Iterator values() {
        if (values == null) {
            values = source.iterator();
        }
        return values;
    }

    @Override
    public boolean hasNext() {
        return values().hasNext();
    }

    @Override
    public Object next() {
        return values().next();
    }
}
