package B2;

import app.bridge.LocationUpdatesManager;
import app.scan.TaggedHolder;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Reports a failed location settings check to the manager's current callback as an unknown
 * location error (kind 2: the location manager's failure listener). Kind 0 logs a failed token
 * refresh.
 */
public final class FailureHandler implements OnFailureListener {
    public final int kind;
    public final LocationUpdatesManager owner;

    /** Kind 0: the token refresh task whose refresh failed. */
    public final app.dispatch.TaskRunnable refresher;

    public FailureHandler(int kind, LocationUpdatesManager owner) {
        this.kind = kind;
        this.owner = owner;
        this.refresher = null;
    }

    public FailureHandler(int kind, app.dispatch.TaskRunnable refresher) {
        this.kind = kind;
        this.owner = null;
        this.refresher = refresher;
    }

    @Override
    public void onFailure(Exception exception) {
        if (kind == 0) {
            TokenRefresher.LOGGER.error("Failed to refresh token", exception);
            return;
        }
        TaggedHolder callback = this.owner.callback;
        if (callback != null) {
            callback.handleLocationError(3, exception);
        }
    }
}
