package app.status;

import java.lang.ref.WeakReference;

/**
 * Refers weakly to a hint view, so holding it does not keep the view alive.
 */
public final class WeakHolder {
    public final WeakReference reference;

    public WeakHolder(Object view) {
        this.reference = new WeakReference(view);
    }
}
