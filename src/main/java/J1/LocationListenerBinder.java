package J1;

import android.os.Binder;

import E2.ListenerHolder;

/**
 * The binder a location listener is registered with; TRANSACTION_LOCATION_RESULT is the transaction code of a location
 * result.
 */
public final class LocationListenerBinder extends Binder {
    public static final int TRANSACTION_LOCATION_RESULT = 1;
    public final ListenerHolder holder;

    public LocationListenerBinder(ListenerHolder holder) {
        this.holder = holder;
    }
}
