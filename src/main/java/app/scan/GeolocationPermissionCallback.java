/*
 * Turns a permission result into WebView's geolocation answer. A result of 1 grants the origin
 * access and any other value denies it. The false third argument tells WebView not to retain the
 * decision.
 */
package app.scan;

import android.webkit.GeolocationPermissions;

import handlers.PermissionCallback;

public final class GeolocationPermissionCallback implements PermissionCallback {
   public final GeolocationPermissions.Callback callback;
   public final String origin;

   public GeolocationPermissionCallback(String origin, GeolocationPermissions.Callback callback) {
      this.callback = callback;
      this.origin = origin;
   }

   @Override
   public final void onResult(int result) {
      boolean granted = result == 1;
      this.callback.invoke(this.origin, granted, false);
   }
}
