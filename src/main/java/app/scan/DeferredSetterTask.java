package app.scan;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * When run, applies system bar colors on the bridge's activity. The dimmed value is passed on
 * inverted, as the darkBars argument.
 */
public final class DeferredSetterTask implements Runnable {
   public final JeeneeAndroidBridge host;
   public final int color;
   public final boolean dimmed;
   public final boolean switchBarsColors;

   public DeferredSetterTask(JeeneeAndroidBridge host, int color, boolean dimmed, boolean switchBarsColors) {
      this.host = host;
      this.color = color;
      this.dimmed = dimmed;
      this.switchBarsColors = switchBarsColors;
   }

   @Override
   public final void run() {
      MainActivity activity = this.host.activity;
      boolean darkBars = !this.dimmed;
      activity.applySystemBarColors(this.color, darkBars, this.switchBarsColors);
   }
}
