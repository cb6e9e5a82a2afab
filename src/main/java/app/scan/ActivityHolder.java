package app.scan;

/**
 * Keeps a reference to one JeeneeAndroidBridge for later use.
 */
public final class ActivityHolder {
   public final JeeneeAndroidBridge host;

   public ActivityHolder(JeeneeAndroidBridge host) {
      this.host = host;
   }
}
