package app.bridge;

import com.google.android.gms.tasks.Task;

import app.scan.TaggedHolder;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import t1.A_2;
import t1.q_2;
import t1.v_2;
import t1.z_2;

import u1.u_2;

import valmeMex.valmeMex.AppSheetApplication;

/**
 * Process-wide singleton with one listener and one client; at most one TaggedHolder is the
 * callback at a time.
 */
public final class LocationUpdatesManager {
    public static LocationUpdatesManager instance;
    public static final Object lock = new Object();
    public LocationListener listener;
    public P1.b_2 client;
    public TaggedHolder callback;

    /**
     * If the fastest interval was not yet explicit, it is first derived as interval/6 (60000 gives
     * 10000). The next lines always replace it with fastestInterval and mark it explicit.
     */
    public static LocationRequest createLocationRequest(long interval, long fastestInterval, int priority) {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(interval);
        locationRequest.setFastestInterval(fastestInterval);
        // Only priorities 100, 102, 104 and 105 are accepted; any other value throws
        // IllegalArgumentException and the request is discarded.
        if (priority == Priority.PRIORITY_HIGH_ACCURACY || priority == Priority.PRIORITY_BALANCED_POWER_ACCURACY || priority == Priority.PRIORITY_LOW_POWER || priority == Priority.PRIORITY_PASSIVE) {
            locationRequest.setPriority(priority);
            return locationRequest;
        }
        throw new IllegalArgumentException(new StringBuilder(28).append("invalid quality: ").append(priority).toString());
    }

    /**
     * The listener and client are set before instance is assigned, so a caller that sees instance
     * also sees them.
     */
    public static LocationUpdatesManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    LocationUpdatesManager manager = new LocationUpdatesManager();
                    manager.listener = new LocationListener(manager);
                    Context context = AppSheetApplication.instance;
                    a3.d_2 settings = new a3.d_2();
                    k1.i_2 api = P1.c_2.a;
                    manager.client = new P1.b_2(context, api, settings);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * A new caller first removes the current updates, so only the newest holder receives results.
     */
    public final void requestLocationUpdates(TaggedHolder taggedHolder, LocationRequest request) {
        if (this.callback != null) {
            removeLocationUpdates();
        }
        this.callback = taggedHolder;
        ArrayList requests = new ArrayList();
        requests.add(request);
        Context context = AppSheetApplication.instance;
        a3.d_2 clientSettings = new a3.d_2();
        k1.i_2 api = P1.c_2.a;
        // A separate client is built just for the settings check; the long-lived client carries
        // the updates themselves.
        P1.b_2 settingsClient = new P1.b_2(
                context, api, clientSettings
        );

        P1.d_2 settings = new P1.d_2(requests, false, false, null);
        P1.c_2.b.getClass();
        q_2 apiClient = settingsClient.h;
        J1.i_2 builder = new J1.i_2(apiClient, settings);
        s1.g_2 client = apiClient.a;
        t1.e_2 dispatcher = client.j;
        z_2 call = new z_2(builder);
        Handler handler = dispatcher.m;
        handler.sendMessage(handler.obtainMessage(4, new v_2(call, dispatcher.i.get(), client)));

        P1.e_2 settingsResult = new P1.e_2();
        u1.i_2 resultConverter = new u1.i_2(settingsResult);
        TaskCompletionSource taskSource = new TaskCompletionSource();
        u1.o_2 checkSettingsOperation = new u1.o_2(builder, taskSource, resultConverter);
        builder.a(checkSettingsOperation);
        Task task = taskSource.getTask();
        // When the settings check completes, LocationRequestCallback decides whether updates
        // actually start.
        task.addOnSuccessListener(new LocationRequestCallback(this, request));
        task.addOnFailureListener(new B2.c_2(2, this));
    }

    /**
     * Unregisters with a key built from the same listener and class name used at registration. The
     * callback is cleared at once, without waiting for the unregistration task.
     */
    public final void removeLocationUpdates() {
        s1.g_2 locationClient = this.client;
        locationClient.getClass();
        String simpleName = LocationListener.class.getSimpleName();
        LocationListener locationListener = this.listener;
        u_2.g(locationListener, "Listener must not be null");
        u_2.d(simpleName, "Listener type must not be empty");
        t1.h_2 listenerKey = new t1.h_2(locationListener, simpleName);
        t1.e_2 dispatcher = locationClient.j;
        TaskCompletionSource taskSource = new TaskCompletionSource();
        dispatcher.e(taskSource, 0, locationClient);
        A_2 unregistration = new A_2(listenerKey, taskSource);
        AtomicInteger counter = dispatcher.i;
        v_2 message = new v_2(unregistration, counter.get(), locationClient);
        Handler handler = dispatcher.m;
        handler.sendMessage(handler.obtainMessage(13, message));
        o2.e_2 continuation = new o2.e_2();
        Task task = taskSource.getTask();
        task.continueWith(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, continuation);
        this.callback = null;
    }
}
