package app.sequence;

import app.sequence.c_2;
import app.sequence.e_2;

import java.util.Iterator;

public final class DroppingSequence implements e_2, c_2 {
    public final int count;
    public final e_2 source;

    public DroppingSequence(e_2 source, int i) {
        this.source = source;
        this.count = i;
        // Negative counts are rejected; zero is allowed.
        if (i >= 0) {
            return;
        }
        StringBuilder message = new StringBuilder("count must be non-negative, but was ");
        message.append(count);
        message.append(".");
        throw new IllegalArgumentException(message.toString());
    }

    @Override
    public e_2 a(int n) {
        // Drops merge: dropping 3 after 2 drops 5 from source. If the sum overflows to negative,
        // this is wrapped instead.
        int i = count + n;
        return i < 0 ? new DroppingSequence(this, n) : new DroppingSequence(source, i);
    }

    @Override
    public Iterator iterator() {
        return new H5.DroppingIterator(this);
    }
}
