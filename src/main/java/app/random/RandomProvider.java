/*
 * Abstract source of a java.util.Random. Each subclass decides how getRandom obtains it.
 */
package app.random;

import java.util.Random;

public abstract class RandomProvider extends RandomProviderHolder {
   public abstract Random getRandom();

   public RandomProvider() {
      super(0);
   }
}
