/*
 * Permission callback for a JeeneeAndroidBridge location request. A result of 1 continues with the
 * bridge's applyLocationRequest. Any other result reports "Location permission denied" through
 * MainActivity for the bridge's activity.
 */
package app.scan;

import handlers.PermissionCallback;

import valmeMex.valmeMex.activities.MainActivity;

public final class LocationPermissionCallback implements PermissionCallback {
   public final JeeneeAndroidBridge host;

   public LocationPermissionCallback(JeeneeAndroidBridge host) {
      this.host = host;
   }

   @Override
   public final void onResult(int result) {
      JeeneeAndroidBridge bridge = this.host;
      if (result == 1) {
         bridge.applyLocationRequest();
      } else {
         MainActivity.reportError(bridge.activity, "Location permission denied");
      }
   }
}
