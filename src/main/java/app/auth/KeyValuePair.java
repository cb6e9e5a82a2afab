/*
 * Immutable public pair of a string key and a string value.
 */
package app.auth;

public final class KeyValuePair {
   public final String value;
   public final String key;

   public KeyValuePair(String key, String value) {
      this.value = value;
      this.key = key;
   }
}
