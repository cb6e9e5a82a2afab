/*
 * Serves location requests from the platform LocationManager, keyed by listener key.
 * requestLocationUpdates drops any listener already under the same key and picks a provider from
 * the request priority, falling back to GPS when that provider does not exist. It then registers a
 * listener that wraps each fix for the callback. listeners maps each key to its platform listener,
 * which removeLocationUpdates later unregisters.
 */
package P1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The location client. Fixes come from the platform LocationManager: the provider follows the
 * request's priority (100 GPS, 102 and 104 network, 105 passive), and each fix reaches the
 * registered callback as a LocationResult.
 */
public final class LocationClient extends s1.BaseClient {
    public final LocationManager locationManager;
    public final Map<t1.ListenerKey, LocationListener> listeners = new HashMap<>();

    /**
     * getSystemService may return null when the service is absent, which isLocationEnabled checks
     * before use.
     */
    public LocationClient(Context context, k1.ServiceApi api, a3.ClientOptions options) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Whether any location provider is switched on. */
    public boolean isLocationEnabled() {
        if (this.locationManager == null) {
            return false;
        }
        // Only enabled providers are listed. The passive provider only relays fixes other
        // providers obtain, so it alone does not count as location being on.
        for (String provider : this.locationManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(t1.ListenerKey key, LocationRequest request, final LocationCallback callback, Looper looper) {
        // Removing first keeps a key from ever having two listeners registered with the platform
        // at once.
        removeLocationUpdates(key);
        String provider;
        // High accuracy maps to GPS and no power to passive; every other priority, such as
        // balanced or low power, uses the network provider.
        switch (request.getPriority()) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                provider = LocationManager.GPS_PROVIDER;
                break;
            case LocationRequest.PRIORITY_NO_POWER:
                provider = LocationManager.PASSIVE_PROVIDER;
                break;
            default:
                provider = LocationManager.NETWORK_PROVIDER;
                break;
        }
        // A device without, for example, a network provider gets GPS instead.
        if (!this.locationManager.getAllProviders().contains(provider)) {
            provider = LocationManager.GPS_PROVIDER;
        }
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each fix is delivered alone, as a LocationResult holding a list of one location.
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        };
        this.listeners.put(key, listener);
        // Updates come at the request's interval with a zero minimum distance, delivered on the
        // given looper's thread.
        this.locationManager.requestLocationUpdates(provider, request.getIntervalMillis(), 0.0f, listener, looper);
    }

    /** Stops the updates registered under the key; false when there were none. */
    public boolean removeLocationUpdates(t1.ListenerKey key) {
        LocationListener listener = this.listeners.remove(key);
        if (listener == null) {
            return false;
        }
        this.locationManager.removeUpdates(listener);
        return true;
    }
}
