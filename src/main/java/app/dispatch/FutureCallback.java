/*
 * Receives either the value of a future or its failure.
 */
package app.dispatch;

public interface FutureCallback {
   void onFailure(Throwable t);

   void onSuccess(Object value);
}
