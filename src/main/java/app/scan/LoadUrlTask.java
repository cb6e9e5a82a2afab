package app.scan;

import region.Region;
import target.AppTarget;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * Records the app guid as the activity's current navigation target in the app region, then loads
 * the built app URL. Mode 0 passes false as the third buildAppUrl argument, and any other mode
 * passes true.
 */
public final class LoadUrlTask implements Runnable {
   public final int mode;
   public final JeeneeAndroidBridge host;
   public final String appGuid;
   public final String appRegion;

   public LoadUrlTask(JeeneeAndroidBridge host, String appGuid, String appRegion, int mode) {
      this.mode = mode;
      this.host = host;
      this.appGuid = appGuid;
      this.appRegion = appRegion;
   }

   @Override
   public final void run() {
      String appGuid = this.appGuid;
      Region region = Region.parse(this.appRegion);
      JeeneeAndroidBridge bridge = this.host;
      MainActivity activity;
      switch(this.mode) {
      case 0:
         activity = bridge.activity;
         activity.currentTarget = new AppTarget(appGuid, region, false);
         activity.webView.loadUrl(activity.buildAppUrl(appGuid, (String)null, false, region));
         break;
      default:
         activity = bridge.activity;
         activity.currentTarget = new AppTarget(appGuid, region, false);
         activity.webView.loadUrl(activity.buildAppUrl(appGuid, (String)null, true, region));
      }

   }
}
