package sampling;

import java.util.ArrayList;

/**
 * The samples of the current averaging window (filled and drained by its owner) and the callback
 * that names who receives the averages.
 */
public final class SampleWindow {
    public final Object callback;
    public final ArrayList samples = new ArrayList();

    public SampleWindow(Object callback) {
        this.callback = callback;
    }
}
