package P1;

import android.os.Binder;

/** The local status callback of a location request. */
public abstract class LocalStatusCallback extends Binder {
}
