package app.sequence;

import java.util.Iterator;

/** A sequence: its values come from a new iterator each time. */
public interface Sequence {
    Iterator iterator();
}
