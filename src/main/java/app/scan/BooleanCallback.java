/*
 * ValueCallback that casts each received value to Boolean. A non-Boolean value throws
 * ClassCastException.
 */
package app.scan;

import android.webkit.ValueCallback;

public final class BooleanCallback implements ValueCallback {
   @Override
   public final void onReceiveValue(Object value) {
      Boolean result = (Boolean)value;
   }
}
