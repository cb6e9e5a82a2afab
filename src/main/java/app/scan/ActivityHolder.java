package app.scan;

/**
 * Keeps a reference to one WebAppBridge for later use.
 */
public final class ActivityHolder {
   public final WebAppBridge host;

   public ActivityHolder(WebAppBridge host) {
      this.host = host;
   }
}
