package P3;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The state shared by the users of one barcode scanner: b counts them, c tells whether the
 * scanner is open, d holds its options, e its recognizer and f its event logger; i tells whether
 * the bundled library variant runs it. j records that some scanner has been closed.
 */
public final class e_2 {
    public static volatile boolean j;

    public final AtomicInteger b = new AtomicInteger(0);
    public final AtomicBoolean c = new AtomicBoolean(false);
    public final Object d;
    public final d_2 e;
    public final L1.c8 f;
    public final boolean i;

    public e_2(Object options, d_2 recognizer, L1.c8 logger, boolean thick) {
        this.d = options;
        this.e = recognizer;
        this.f = logger;
        this.i = thick;
    }
}
