package I5;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A set builder: elements keep their insertion order in the backing A until it is made read-only.
 * B is the shared empty, read-only builder.
 */
public final class SetBuilder extends AbstractSet<Object> {
    public static final SetBuilder B = new SetBuilder(true);

    public final Backing A = new Backing();

    public SetBuilder() {
    }

    private SetBuilder(boolean readOnly) {
        A.U = readOnly;
    }

    @Override
    public boolean add(Object element) {
        A.b();
        boolean added = !A.map.containsKey(element);
        A.map.put(element, Boolean.TRUE);
        A.M = A.map.size();
        return added;
    }

    @Override
    public Iterator<Object> iterator() {
        Iterator<Object> keys = A.map.keySet().iterator();
        return new Iterator<Object>() {
            @Override
            public boolean hasNext() {
                return keys.hasNext();
            }

            @Override
            public Object next() {
                return keys.next();
            }

            @Override
            public void remove() {
                A.b();
                keys.remove();
                A.M = A.map.size();
            }
        };
    }

    @Override
    public int size() {
        return A.M;
    }

    /** The backing store: U marks it read-only, M is its size, b() fails once it is read-only. */
    public static final class Backing {
        final LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        public boolean U;
        public int M;

        public void b() {
            if (U) {
                throw new UnsupportedOperationException();
            }
        }
    }
}
