package app.bridge;

import app.scan.TaggedHolder;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import t1.A_2;
import t1.v_2;
import t1.w_2;

import u1.u_2;

import valmeMex.valmeMex.AppSheetApplication;

/**
 * Runs once the location-settings check completes. It starts updates only if fine location
 * permission is granted and otherwise reports error code 1 to the owner's callback.
 */
public final class LocationRequestCallback implements T1.f {
    public final LocationUpdatesManager owner;
    public final LocationRequest locationRequest;

    public LocationRequestCallback(LocationUpdatesManager owner, LocationRequest locationRequest) {
        this.owner = owner;
        this.locationRequest = locationRequest;
    }

    @Override
    public void k(Object obj) {
        P1.e_2 locationSettingsResult = (P1.e_2) obj;
        // A result of 0 is taken as permission granted.
        if (b0.g_2.a(AppSheetApplication.appContext, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            P1.b_2 fusedLocationProviderClient = owner.client;
            LocationRequest locationRequest = this.locationRequest;
            LocationListener locationListener = owner.listener;
            fusedLocationProviderClient.getClass();
            J1.h_2 locationRequestInternal = new J1.h_2(locationRequest, J1.h_2.L, null, false, false, false, null);
            // Updates are bound to the current thread's Looper, captured next, so this must run on
            // a thread that has called Looper.prepare().
            u_2.h("Can't create handler inside thread that has not called Looper.prepare()", Looper.myLooper() != null);
            Looper looper = Looper.myLooper();
            String simpleName = LocationListener.class.getSimpleName();
            u_2.g(locationListener, "Listener must not be null");
            u_2.g(looper, "Looper must not be null");
            E2.b_2 listenerHolder = new E2.b_2(looper, locationListener, simpleName);
            B.k_2 registerMethod = new B.k_2(listenerHolder, locationRequestInternal, listenerHolder);
            t1.h_2 listenerKey = (t1.h_2) listenerHolder.c;
            D5.p_2 unregisterMethod = new D5.p_2(fusedLocationProviderClient, listenerKey);
            u_2.g((t1.h_2) listenerHolder.c, "Listener has already been released.");
            u_2.g(listenerKey, "Listener has already been released.");
            // Registration and unregistration are built around the same listener key taken from
            // the holder.
            u_2.a("Listener registration and unregistration methods must be constructed with the same ListenerHolder.", u_2.i((t1.h_2) listenerHolder.c, listenerKey));
            s1.p_2 features = s1.p_2.A;
            t1.e_2 apiManager = fusedLocationProviderClient.j;
            apiManager.getClass();
            T1.j_2 taskSource = new T1.j_2();
            apiManager.e(taskSource, 0, fusedLocationProviderClient);
            A_2 registration = new A_2(new w_2(registerMethod, unregisterMethod, features), taskSource);
            v_2 message = new v_2(registration, apiManager.i.get(), fusedLocationProviderClient);
            Handler handler = apiManager.m;
            // Registration is handed off as a handler message, so it completes after this method
            // returns.
            handler.sendMessage(handler.obtainMessage(8, message));
            return;
        }
        // Without permission nothing is registered; if the callback was already cleared, the error
        // is dropped.
        TaggedHolder callback = owner.callback;
        if (callback != null) {
            callback.handleLocationError(1, new Exception("missing permission"));
        }
    }
}
