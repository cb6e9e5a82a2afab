/*
 * WebChromeClient for a BaseWebActivity. It routes page geolocation prompts through the activity's
 * permission request and shows JavaScript alerts as a dialog that cannot be cancelled. It also
 * swaps a custom view, such as HTML5 fullscreen video, into the window's decor view. Showing saves
 * the decor view's system UI visibility, the requested orientation and the callback, and hiding
 * restores them and tells WebView the view is gone. Both custom-view paths do nothing unless the
 * activity's fullscreenEnabled is set and the decor view is a ViewGroup.
 */
package app.scan;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

public class FullscreenWebChromeClient extends WebChromeClient {
   public final BaseWebActivity activity;
   /**
    * Custom view currently attached to the decor view, or null. Whether it is set decides if a
    * show request hides instead.
    */
   public View customView;
   /**
    * Saved when a custom view is shown and restored when it is hidden, together with
    * originalSystemUiVisibility.
    */
   public int originalOrientation;
   public WebChromeClient.CustomViewCallback customViewCallback;
   public int originalSystemUiVisibility;

   public FullscreenWebChromeClient(BaseWebActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      // Asks for fine location with request code 1. The result goes back to WebView for this
      // origin.
      List permissions = Collections.singletonList("android.permission.ACCESS_FINE_LOCATION");
      GeolocationPermissionCallback onResult = new GeolocationPermissionCallback(origin, callback);
      this.activity.requestPermissionsIfNeeded(permissions, 1, onResult, null);
   }

   @Override
   public final void onHideCustomView() {
      BaseWebActivity activity = this.activity;
      if (!activity.fullscreenEnabled || !(activity.getWindow().getDecorView() instanceof ViewGroup)) {
         return;
      }

      ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
      decorView.removeView(this.customView);
      this.customView = null;
      decorView.setSystemUiVisibility(this.originalSystemUiVisibility);
      activity.setRequestedOrientation(this.originalOrientation);
      // Tells WebView the custom view was dismissed so it can leave fullscreen. The callback is
      // then dropped so the next show starts fresh.
      this.customViewCallback.onCustomViewHidden();
      this.customViewCallback = null;
   }

   @Override
   public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      // The dialog cannot be cancelled, so the page's alert() waits until OK confirms the
      // JsResult. Returning true tells WebView the alert was handled here.
      PermissionAwareActivity.createAlertDialogBuilder(view.getContext()).setMessage(message).setPositiveButton("OK", new DialogClickListener(1, result)).setCancelable(false).create().show();
      return true;
   }

   @Override
   public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
      BaseWebActivity activity = this.activity;
      if (!activity.fullscreenEnabled || !(activity.getWindow().getDecorView() instanceof ViewGroup)) {
         return;
      }

      ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
      // A show request while a view is already up tears that view down and returns without
      // attaching the new one. At most one custom view is attached at a time.
      if (this.customView != null) {
         this.onHideCustomView();
         return;
      }

      this.customView = view;
      // State is captured before the view is attached and the flags change, so hiding restores the
      // values from before fullscreen.
      this.originalSystemUiVisibility = decorView.getSystemUiVisibility();
      this.originalOrientation = activity.getRequestedOrientation();
      this.customViewCallback = callback;
      // Added on top of the decor view's content and filling it in both directions.
      decorView.addView(this.customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // Immersive fullscreen
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE);
   }
}
