package app.scan;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * When run, applies system bar colors on the bridge's activity. The enabled value is passed on
 * inverted, as the disabled argument.
 */
public final class DeferredSetterTask implements Runnable {
   public final JeeneeAndroidBridge host;
   public final int index;
   public final boolean enabled;
   public final boolean flag;

   public DeferredSetterTask(JeeneeAndroidBridge host, int index, boolean enabled, boolean flag) {
      this.host = host;
      this.index = index;
      this.enabled = enabled;
      this.flag = flag;
   }

   @Override
   public final void run() {
      JeeneeAndroidBridge bridge = this.host;
      bridge.getClass();
      MainActivity activity = bridge.activity;
      boolean disabled;
      if (!this.enabled) {
         disabled = true;
      } else {
         disabled = false;
      }

      boolean flag = this.flag;
      int ignored = MainActivity.DEFAULT_INT;
      activity.applySystemBarColors(this.index, disabled, flag);
   }
}
