package t1;

import android.os.Looper;

import com.google.android.gms.location.LocationCallback;

/**
 * Registers the holder's location callback with the location client under the holder's key, for
 * the given request; the updates are delivered on looper.
 */
public final class RegisterListenerCall implements ApiCall {
    public final E2.ListenerHolder holder;
    public final J1.LocationRequestInternal request;
    public final Looper looper;

    public RegisterListenerCall(E2.ListenerHolder holder, J1.LocationRequestInternal request, Looper looper) {
        this.holder = holder;
        this.request = request;
        this.looper = looper;
    }

    @Override
    public void run(s1.BaseClient client) {
        ((P1.LocationClient) client).requestLocationUpdates(this.holder.key, this.request.request, (LocationCallback) this.holder.listener, this.looper);
    }
}
