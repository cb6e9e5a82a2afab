package app.scan;

/**
 * Keeps a reference to one JeeneeAndroidBridge for later use.
 */
public final class BridgeHolder {
   public final JeeneeAndroidBridge host;

   public BridgeHolder(JeeneeAndroidBridge host) {
      this.host = host;
   }
}
