/*
 * Holds one torch listener in a final field, set once at construction.
 */
package app.torch;

import com.scandit.datacapture.core.source.TorchListener;

/** A registered torch listener (delegate). */
public final class TorchListenerEntry {
    public final TorchListener delegate;

    public TorchListenerEntry(TorchListener delegate) {
        this.delegate = delegate;
    }
}
