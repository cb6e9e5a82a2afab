/*
 * ValueCallback that casts the received value to String and passes it to TextUtils.isEmpty. A
 * non-String value throws ClassCastException.
 */
package app.scan;

import android.text.TextUtils;
import android.webkit.ValueCallback;

public final class StringCallback implements ValueCallback {
   @Override
   public final void onReceiveValue(Object value) {
      TextUtils.isEmpty((String)value);
   }
}
