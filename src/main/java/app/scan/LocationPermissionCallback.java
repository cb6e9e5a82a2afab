package app.scan;

import app.common.PermissionCallback;

import valmeMex.valmeMex.activities.MainActivity;

public final class LocationPermissionCallback implements PermissionCallback {
   public final WebAppBridge host;

   public LocationPermissionCallback(WebAppBridge host) {
      this.host = host;
   }

   @Override
   public final void onPermissionResult(int result) {
      WebAppBridge bridge = this.host;
      // A result of 1 means granted. Any other value reports a denial error on the activity.
      if (result == 1) {
         bridge.applyLocationRequest();
      } else {
         MainActivity.reportError(bridge.activity, "Location permission denied");
      }
   }
}
