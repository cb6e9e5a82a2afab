/*
 * Returns the Random stored in a LocalValue created with argument 1, checking the fetched value
 * before casting it.
 */
package app.random;

import app.checks.Checks;
import app.locals.LocalValue;

import java.util.Random;

public final class ThreadLocalRandomProvider extends RandomProvider {
   public final LocalValue threadLocal = new LocalValue(1);

   @Override
   public final Random getRandom() {
      Object value = this.threadLocal.get();
      Checks.checkValue(value, "get(...)");
      return (Random)value;
   }
}
