/*
 * Process-wide singleton that drives fused location updates. requestLocationUpdates stores the
 * caller's callback and queues a location-settings check; when that check succeeds,
 * LocationRequestCallback registers this manager's LocationListener. removeLocationUpdates queues
 * the matching unregistration and clears the callback. The listener and client are created once in
 * getInstance and shared by both paths, so registration and removal refer to the same listener.
 * Starting a new request while a callback is set first removes the previous registration.
 */
package app.bridge;

import com.google.android.gms.tasks.Task;

import app.scan.TaggedHolder;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import t1.UnregisterListenerCall;
import t1.ApiClient;
import t1.QueuedCall;
import t1.ApiMethodCall;

import u1.Preconditions;

import valmeMex.valmeMex.AppSheetApplication;

public final class LocationUpdatesManager {
    public static LocationUpdatesManager instance;
    public static final Object lock = new Object();
    public LocationListener listener;
    public P1.LocationClient client;
    public TaggedHolder callback;

    /**
     * Intervals go straight to LocationRequest, which takes milliseconds. Priority must be one of
     * the four Priority constants; any other value throws, for example 99 gives "invalid quality:
     * 99".
     */
    public static LocationRequest createLocationRequest(long interval, long fastestInterval, int priority) {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(interval);
        locationRequest.setFastestInterval(fastestInterval);
        if (priority == Priority.PRIORITY_HIGH_ACCURACY || priority == Priority.PRIORITY_BALANCED_POWER_ACCURACY || priority == Priority.PRIORITY_LOW_POWER || priority == Priority.PRIORITY_PASSIVE) {
            locationRequest.setPriority(priority);
            return locationRequest;
        }
        throw new IllegalArgumentException(new StringBuilder(28).append("invalid quality: ").append(priority).toString());
    }

    /**
     * Builds the single manager under lock, with its LocationListener pointing back at it and a
     * location client bound to the application context.
     */
    public static LocationUpdatesManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    LocationUpdatesManager manager = new LocationUpdatesManager();
                    manager.listener = new LocationListener(manager);
                    Context context = AppSheetApplication.instance;
                    a3.ClientOptions settings = new a3.ClientOptions();
                    k1.ServiceApi api = P1.LocationServices.API;
                    manager.client = new P1.LocationClient(context, api, settings);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public final void requestLocationUpdates(TaggedHolder taggedHolder, LocationRequest request) {
        // The old registration is removed before the callback is replaced, so only one listener
        // registration is active per manager.
        if (this.callback != null) {
            removeLocationUpdates();
        }
        this.callback = taggedHolder;
        ArrayList requests = new ArrayList();
        requests.add(request);
        Context context = AppSheetApplication.instance;
        a3.ClientOptions clientSettings = new a3.ClientOptions();
        k1.ServiceApi api = P1.LocationServices.API;
        // A separate client runs only the settings check; the later listener registration goes
        // through this.client instead.
        P1.LocationClient settingsClient = new P1.LocationClient(
                context, api, clientSettings
        );

        // The settings check covers just this one request.
        P1.SettingsCheckRequest settings = new P1.SettingsCheckRequest(requests, false, false, null);
        Objects.requireNonNull(P1.LocationServices.SETTINGS);
        ApiClient apiClient = settingsClient.apiClient;
        J1.PendingSettingsCheck builder = new J1.PendingSettingsCheck(apiClient, settings);
        s1.BaseClient client = apiClient.client;
        t1.ApiManager dispatcher = client.apiManager;
        ApiMethodCall call = new ApiMethodCall(builder);
        Handler handler = dispatcher.handler;
        // Code 4 queues the settings check on the dispatcher's handler; its outcome reaches
        // taskSource through the TaskCompleter attached below.
        handler.sendMessage(handler.obtainMessage(4, new QueuedCall(call, dispatcher.generation.get(), client)));

        P1.SettingsCheckResponse settingsResult = new P1.SettingsCheckResponse();
        u1.SettingsResponseConverter resultConverter = new u1.SettingsResponseConverter(settingsResult);
        TaskCompletionSource taskSource = new TaskCompletionSource();
        // The completer converts the pending result into the settings response and completes
        // taskSource, which fires either the success listener or the failure handler.
        u1.TaskCompleter checkSettingsOperation = new u1.TaskCompleter(builder, taskSource, resultConverter);
        builder.addListener(checkSettingsOperation);
        Task task = taskSource.getTask();
        task.addOnSuccessListener(new LocationRequestCallback(this, request));
        task.addOnFailureListener(new B2.FailureHandler(2, this));
    }

    public final void removeLocationUpdates() {
        s1.BaseClient locationClient = this.client;
        // Requires getInstance to have created the client and listener; the key is rebuilt from
        // the same listener and class name that were used at registration.
        Objects.requireNonNull(locationClient);
        String simpleName = LocationListener.class.getSimpleName();
        LocationListener locationListener = this.listener;
        Preconditions.checkNotNull(locationListener, "Listener must not be null");
        Preconditions.checkNotEmpty(simpleName, "Listener type must not be empty");
        t1.ListenerKey listenerKey = new t1.ListenerKey(locationListener, simpleName);
        t1.ApiManager dispatcher = locationClient.apiManager;
        TaskCompletionSource taskSource = new TaskCompletionSource();
        dispatcher.trackTiming(taskSource, 0, locationClient);
        UnregisterListenerCall unregistration = new UnregisterListenerCall(listenerKey, taskSource);
        AtomicInteger counter = dispatcher.generation;
        QueuedCall message = new QueuedCall(unregistration, counter.get(), locationClient);
        Handler handler = dispatcher.handler;
        // Code 13 queues the unregistration, which completes taskSource when it is processed.
        handler.sendMessage(handler.obtainMessage(13, message));
        o2.VoidContinuation continuation = new o2.VoidContinuation();
        Task task = taskSource.getTask();
        // The task's outcome is passed to a continuation that runs on the main thread.
        task.continueWith(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, continuation);
        // The callback is cleared as soon as removal is queued, before the unregistration
        // finishes.
        this.callback = null;
    }
}
