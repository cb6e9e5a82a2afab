package t1;

import android.os.Looper;

import com.google.android.gms.location.LocationCallback;

/**
 * Registers the holder's location callback with the location client under the holder's key, for
 * the given request; the updates are delivered on looper.
 */
public final class RegisterListenerCall implements ApiCall {
    public final E2.b_2 holder;
    public final J1.h_2 request;
    public final Looper looper;

    public RegisterListenerCall(E2.b_2 holder, J1.h_2 request, Looper looper) {
        this.holder = holder;
        this.request = request;
        this.looper = looper;
    }

    @Override
    public void run(s1.g_2 client) {
        ((P1.b_2) client).requestLocationUpdates(this.holder.c, this.request.request, (LocationCallback) this.holder.b, this.looper);
    }
}
