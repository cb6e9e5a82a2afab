/*
 * Fills the {0} placeholder of a script template from an auth token result and evaluates the
 * script in the bridge's activity. The token is inserted only when it equals "missing_auth_token".
 * Any other token, including null, leaves {0} empty.
 */
package app.scan;

public final class StorageUrlCallback {
   public final JeeneeAndroidBridge host;
   public final String urlTemplate;

   public StorageUrlCallback(JeeneeAndroidBridge host, String urlTemplate) {
      this.host = host;
      this.urlTemplate = urlTemplate;
   }

   public StorageUrlCallback(JeeneeAndroidBridge host, String urlTemplate, String extra) {
      this.host = host;
      this.urlTemplate = urlTemplate;
   }

   public void onTokenReceived(String token) {
      // Created but never thrown
      new Throwable("Failed to get storage url");
      // Calling equals on the literal keeps a null token from throwing.
      boolean missingToken = "missing_auth_token".equals(token);

      String script = this.urlTemplate;
      if (missingToken) {
         script = script.replace("{0}", token);
      } else {
         script = script.replace("{0}", "");
      }

      this.host.activity.evaluateJavascript(script, null);
   }
}
