/*
 * Chooses one RandomProvider for the process when the class initializes. SDK levels below
 * UPSIDE_DOWN_CAKE get the thread-local provider, and the rest get the platform provider.
 */
package app.random;

import android.os.Build;

import app.platform.SdkInfo;
import app.platformrandom.PlatformRandomProvider;

public abstract class RandomProviderHolder {
   public static final RandomProvider provider;

   static {
      Integer sdkInt = SdkInfo.sdkInt;
      RandomProvider selected;
      // An unknown SDK level (null) also selects the platform provider.
      if (sdkInt != null && sdkInt < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
         selected = new ThreadLocalRandomProvider();
      } else {
         selected = new PlatformRandomProvider();
      }

      provider = selected;
   }

   public RandomProviderHolder() {
   }

   /**
    * Lets RandomProvider subclasses chain up. The int argument is ignored.
    */
   public RandomProviderHolder(int ignored) {
   }
}
