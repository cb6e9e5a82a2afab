package app.scan;

import region.Region;
import target.AppTarget;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * Records the URL as the activity's current navigation target in the token's region, then loads
 * the built app URL. Mode 0 passes false as the third buildAppUrl argument, and any other mode
 * passes true.
 */
public final class LoadUrlTask implements Runnable {
   public final int mode;
   public final JeeneeAndroidBridge host;
   public final String url;
   public final String token;

   public LoadUrlTask(JeeneeAndroidBridge host, String url, String token, int mode) {
      this.mode = mode;
      this.host = host;
      this.url = url;
      this.token = token;
   }

   @Override
   public final void run() {
      String url = this.url;
      Region region = Region.parse(this.token);
      JeeneeAndroidBridge bridge = this.host;
      MainActivity activity;
      switch(this.mode) {
      case 0:
         activity = bridge.activity;
         activity.currentTarget = new AppTarget(url, region, false);
         activity.webView.loadUrl(activity.buildAppUrl(url, (String)null, false, region));
         break;
      default:
         activity = bridge.activity;
         activity.currentTarget = new AppTarget(url, region, false);
         activity.webView.loadUrl(activity.buildAppUrl(url, (String)null, true, region));
      }

   }
}
