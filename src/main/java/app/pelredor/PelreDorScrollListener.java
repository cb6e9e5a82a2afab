/*
 * Scroll-change listener tied to one StartStopEventScrollView. On each scroll change it passes
 * that view to Checks.checkParameterNotNull and ignores the scroll offsets.
 */
package app.pelredor;

import app.util.Checks;

import android.view.View;

import com.scandit.datacapture.barcode.internal.module.spark.ui.pelredor.StartStopEventScrollView;

public final class PelreDorScrollListener implements View.OnScrollChangeListener {
   /**
    * Set once in the constructor and checked on every scroll change.
    */
   public final StartStopEventScrollView scrollView;

   public PelreDorScrollListener(StartStopEventScrollView scrollView) {
      this.scrollView = scrollView;
   }

   @Override
   public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      Checks.checkParameterNotNull(this.scrollView, "this$0");
   }
}
