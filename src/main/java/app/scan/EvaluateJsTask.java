/*
 * Runs a script in the bridge's activity in two hops. Mode 0 posts a copy of itself with mode 1 to
 * the activity's UI thread, and any other mode evaluates the script there with no result callback.
 */
package app.scan;

public final class EvaluateJsTask implements Runnable {
   public final int mode;
   public final JeeneeAndroidBridge host;
   public final String script;

   public EvaluateJsTask(JeeneeAndroidBridge host, String script, int mode) {
      this.mode = mode;
      this.host = host;
      this.script = script;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         this.host.activity.runOnUiThread(new EvaluateJsTask(this.host, this.script, 1));
         break;
      default:
         this.host.activity.evaluateJavascript(this.script, null);
      }

   }
}
