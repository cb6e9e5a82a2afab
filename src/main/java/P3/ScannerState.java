package P3;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The state shared by the users of one barcode scanner: b counts them, c tells whether the
 * scanner is open, d holds its options, e its recognizer and f its event logger; i tells whether
 * the bundled library variant runs it. j records that some scanner has been closed.
 */
public final class ScannerState {
    public static volatile boolean j;

    public final AtomicInteger b = new AtomicInteger(0);
    public final AtomicBoolean c = new AtomicBoolean(false);
    public final Object d;
    public final Recognizer e;
    public final L1.ScannerEventLogger f;
    public final boolean i;

    public ScannerState(Object options, Recognizer recognizer, L1.ScannerEventLogger logger, boolean thick) {
        this.d = options;
        this.e = recognizer;
        this.f = logger;
        this.i = thick;
    }
}
