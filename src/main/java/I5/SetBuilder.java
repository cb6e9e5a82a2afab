package I5;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A set builder: elements keep their insertion order in the backing store until it is made read-only.
 * EMPTY is the shared empty, read-only builder.
 */
public final class SetBuilder extends AbstractSet<Object> {
    public static final SetBuilder EMPTY = new SetBuilder(true);

    public final Backing backing = new Backing();

    public SetBuilder() {
    }

    private SetBuilder(boolean readOnly) {
        backing.isReadOnly = readOnly;
    }

    @Override
    public boolean add(Object element) {
        backing.checkIsMutable();
        boolean added = !backing.map.containsKey(element);
        backing.map.put(element, Boolean.TRUE);
        backing.length = backing.map.size();
        return added;
    }

    @Override
    public Iterator<Object> iterator() {
        Iterator<Object> keys = backing.map.keySet().iterator();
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
                backing.checkIsMutable();
                keys.remove();
                backing.length = backing.map.size();
            }
        };
    }

    @Override
    public int size() {
        return backing.length;
    }

    /** The backing store: isReadOnly marks it read-only, length is its size, checkIsMutable() fails once it is read-only. */
    public static final class Backing {
        final LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        public boolean isReadOnly;
        public int length;

        public void checkIsMutable() {
            if (isReadOnly) {
                throw new UnsupportedOperationException();
            }
        }
    }
}
