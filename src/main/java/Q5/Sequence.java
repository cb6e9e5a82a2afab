package Q5;

import java.util.Iterator;

/** A sequence of values: each call of iterator starts over from the first value. */
public interface Sequence {
    Iterator iterator();
}
