package app.bridge;

import app.scan.TaggedHolder;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import t1.A_2;
import t1.RegisterListenerCall;
import t1.v_2;
import t1.w_2;

import u1.u_2;

import valmeMex.valmeMex.AppSheetApplication;

/**
 * Runs once the location-settings check completes. It starts updates only if fine location
 * permission is granted and otherwise reports error code 1 to the owner's callback.
 */
public final class LocationRequestCallback implements OnSuccessListener {
    public final LocationUpdatesManager owner;
    public final LocationRequest locationRequest;

    public LocationRequestCallback(LocationUpdatesManager owner, LocationRequest locationRequest) {
        this.owner = owner;
        this.locationRequest = locationRequest;
    }

    @Override
    public void onSuccess(Object response) {
        P1.e_2 locationSettingsResult = (P1.e_2) response;
        if (ContextCompat.checkSelfPermission(AppSheetApplication.instance, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            P1.b_2 fusedLocationProviderClient = owner.client;
            LocationListener locationListener = owner.listener;
            fusedLocationProviderClient.getClass();
            J1.h_2 locationRequestInternal = new J1.h_2(locationRequest);
            // Updates are bound to the current thread's Looper, captured next, so this must run on
            // a thread that has called Looper.prepare().
            u_2.h("Can't create handler inside thread that has not called Looper.prepare()", Looper.myLooper() != null);
            Looper looper = Looper.myLooper();
            String simpleName = LocationListener.class.getSimpleName();
            u_2.g(locationListener, "Listener must not be null");
            u_2.g(looper, "Looper must not be null");
            E2.b_2 listenerHolder = new E2.b_2(locationListener, new t1.h_2(locationListener, simpleName));
            RegisterListenerCall registerMethod = new RegisterListenerCall(listenerHolder, locationRequestInternal, looper);
            t1.h_2 listenerKey = (t1.h_2) listenerHolder.c;
            A_2 unregisterMethod = new A_2(listenerKey, new TaskCompletionSource());
            u_2.g((t1.h_2) listenerHolder.c, "Listener has already been released.");
            u_2.g(listenerKey, "Listener has already been released.");
            // Registration and unregistration are built around the same listener key taken from
            // the holder.
            u_2.a("Listener registration and unregistration methods must be constructed with the same ListenerHolder.", u_2.i((t1.h_2) listenerHolder.c, listenerKey));
            t1.e_2 apiManager = fusedLocationProviderClient.j;
            TaskCompletionSource taskSource = new TaskCompletionSource();
            apiManager.e(taskSource, 0, fusedLocationProviderClient);
            w_2 registration = new w_2(registerMethod, unregisterMethod, taskSource);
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
