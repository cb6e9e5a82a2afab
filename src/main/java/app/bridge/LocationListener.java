/*
 * Location callback that forwards each location result to a Delegate, together with a
 * LocationHandle wrapping the owning LocationUpdatesManager.
 */
package app.bridge;

import app.location.LocationHandle;
import app.version.Delegate;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class LocationListener extends LocationCallback {
    public final LocationUpdatesManager owner;

    public LocationListener(LocationUpdatesManager owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        new Delegate(result).onResult(new LocationHandle(this.owner));
    }
}
