package app.scan;

import app.common.Region;
import app.navigation.NavigationTarget;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * Records the URL as the activity's current navigation target in the production region, then loads
 * the built app URL. Mode 0 passes false as the third buildAppUrl argument, and any other mode
 * passes true.
 */
public final class LoadUrlTask implements Runnable {
   public final int mode;
   public final WebAppBridge host;
   public final String url;
   public final String token;

   public LoadUrlTask(WebAppBridge host, String url, String token, int mode) {
      this.mode = mode;
      this.host = host;
      this.url = url;
      this.token = token;
   }

   @Override
   public final void run() {
      String token = this.token;
      String url = this.url;
      Region region = Region.PROD;
      WebAppBridge bridge = this.host;
      MainActivity activity;
      int ignored;
      switch(this.mode) {
      case 0:
         ignored = MainActivity.DEFAULT_INT;
         activity = bridge.activity;
         activity.getClass();
         activity.currentTarget = new NavigationTarget(url, region, false);
         activity.webView.loadUrl(activity.buildAppUrl(url, token, false, (String)null));
         break;
      default:
         activity = bridge.activity;
         ignored = MainActivity.DEFAULT_INT;
         activity.getClass();
         activity.currentTarget = new NavigationTarget(url, region, false);
         activity.webView.loadUrl(activity.buildAppUrl(url, token, true, (String)null));
      }

   }
}
