package P3;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The state shared by the users of one barcode scanner: users counts them, open tells whether the
 * scanner is open, options holds its options, recognizer its recognizer and logger its event logger; thick tells whether
 * the bundled library variant runs it. closedOnce records that some scanner has been closed.
 */
public final class ScannerState {
    public static volatile boolean closedOnce;

    public final AtomicInteger users = new AtomicInteger(0);
    public final AtomicBoolean open = new AtomicBoolean(false);
    public final Object options;
    public final Recognizer recognizer;
    public final L1.ScannerEventLogger logger;
    public final boolean thick;

    public ScannerState(Object options, Recognizer recognizer, L1.ScannerEventLogger logger, boolean thick) {
        this.options = options;
        this.recognizer = recognizer;
        this.logger = logger;
        this.thick = thick;
    }
}
