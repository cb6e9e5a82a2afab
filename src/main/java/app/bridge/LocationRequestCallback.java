/*
 * Success listener for the location-settings check started by
 * LocationUpdatesManager.requestLocationUpdates. When fine-location permission is granted, it
 * builds a listener registration for the manager's LocationListener on the current thread's Looper
 * and queues it on the client's ApiManager handler. Otherwise it reports a permission error to the
 * manager's callback. It reads the manager's client, listener and callback fields, so those must
 * be set before the settings task succeeds.
 */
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

import t1.UnregisterListenerCall;
import t1.RegisterListenerCall;
import t1.QueuedCall;
import t1.ListenerRegistration;

import u1.Preconditions;

import valmeMex.valmeMex.AppSheetApplication;

import java.util.Objects;

public final class LocationRequestCallback implements OnSuccessListener {
    public final LocationUpdatesManager owner;
    public final LocationRequest locationRequest;

    public LocationRequestCallback(LocationUpdatesManager owner, LocationRequest locationRequest) {
        this.owner = owner;
        this.locationRequest = locationRequest;
    }

    @Override
    public void onSuccess(Object response) {
        P1.SettingsCheckResponse locationSettingsResult = (P1.SettingsCheckResponse) response;
        // Permission is checked against the application context at the moment the settings check
        // succeeds, not when the request was made.
        if (ContextCompat.checkSelfPermission(AppSheetApplication.instance, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            P1.LocationClient fusedLocationProviderClient = owner.client;
            LocationListener locationListener = owner.listener;
            Objects.requireNonNull(fusedLocationProviderClient);
            J1.LocationRequestInternal locationRequestInternal = new J1.LocationRequestInternal(locationRequest);
            // Results are delivered on the calling thread's Looper, so this runs on a thread that
            // has one. Task success listeners added without an executor run on the main thread,
            // which has a Looper.
            Preconditions.checkState("Can't create handler inside thread that has not called Looper.prepare()", Looper.myLooper() != null);
            Looper looper = Looper.myLooper();
            String simpleName = LocationListener.class.getSimpleName();
            Preconditions.checkNotNull(locationListener, "Listener must not be null");
            Preconditions.checkNotNull(looper, "Looper must not be null");
            // The key pairs the listener with its class's simple name; removeLocationUpdates
            // builds its key from the same two values.
            E2.ListenerHolder listenerHolder = new E2.ListenerHolder(locationListener, new t1.ListenerKey(locationListener, simpleName));
            RegisterListenerCall registerMethod = new RegisterListenerCall(listenerHolder, locationRequestInternal, looper);
            t1.ListenerKey listenerKey = (t1.ListenerKey) listenerHolder.key;
            // The unregistration call is built from the same key so that this registration can
            // later be torn down.
            UnregisterListenerCall unregisterMethod = new UnregisterListenerCall(listenerKey, new TaskCompletionSource());
            Preconditions.checkNotNull((t1.ListenerKey) listenerHolder.key, "Listener has already been released.");
            Preconditions.checkNotNull(listenerKey, "Listener has already been released.");
            // Both calls take their key from the same holder, so this equality check holds for the
            // values built above.
            Preconditions.checkArgument("Listener registration and unregistration methods must be constructed with the same ListenerHolder.", Preconditions.equal((t1.ListenerKey) listenerHolder.key, listenerKey));
            t1.ApiManager apiManager = fusedLocationProviderClient.apiManager;
            TaskCompletionSource taskSource = new TaskCompletionSource();
            apiManager.trackTiming(taskSource, 0, fusedLocationProviderClient);
            ListenerRegistration registration = new ListenerRegistration(registerMethod, unregisterMethod, taskSource);
            // The queued message carries the dispatcher's current generation value alongside the
            // registration.
            QueuedCall message = new QueuedCall(registration, apiManager.generation.get(), fusedLocationProviderClient);
            Handler handler = apiManager.handler;
            // Message code 8 carries the listener registration; removeLocationUpdates uses code 13
            // for the matching unregistration.
            handler.sendMessage(handler.obtainMessage(8, message));
            return;
        }
        // Without permission nothing is registered, and error code 1 is reported only if a
        // callback is still set at this point.
        TaggedHolder callback = owner.callback;
        if (callback != null) {
            callback.handleLocationError(1, new Exception("missing permission"));
        }
    }
}
