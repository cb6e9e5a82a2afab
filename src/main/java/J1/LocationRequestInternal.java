/*
 * Wraps a LocationRequest for the location service, writing it into a Parcel as a nested
 * Parcelable with the caller's flags.
 */
package J1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

/** A location request as sent to the location service. */
public final class LocationRequestInternal implements Parcelable {
    public final LocationRequest request;

    public LocationRequestInternal(LocationRequest request) {
        this.request = request;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(request, flags);
    }
}
