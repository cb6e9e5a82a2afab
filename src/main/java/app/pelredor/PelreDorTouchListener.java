/*
 * Touch listener whose mode picks one of two behaviours for the object it holds. Mode 0 tracks
 * whether a horizontally scrollable StartStopEventScrollView is being scrolled by setting its
 * scrolling flag. Any other mode treats a finger-up on a PasswordField as a tap, recording the
 * time and whether it came within 300 ms of the previous tap. Every path returns false, so the
 * event is never consumed and still reaches the view's own handling.
 */
package app.pelredor;

import android.view.MotionEvent;
import android.view.View;

import app.textfield.PasswordField;

import com.scandit.datacapture.barcode.internal.module.spark.ui.pelredor.StartStopEventScrollView;

import java.util.Objects;

public final class PelreDorTouchListener implements View.OnTouchListener {
   public final int mode;
   /**
    * Cast according to mode: StartStopEventScrollView for 0 and PasswordField otherwise. A
    * mismatched pair throws ClassCastException on the first touch.
    */
   public final Object target;

   public PelreDorTouchListener(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      Object target = this.target;
      switch(this.mode) {
      case 0: {
         StartStopEventScrollView scrollView = (StartStopEventScrollView)target;
         int action = event.getAction();
         // Up, cancel, move and scroll are handled. All other actions pass through unchanged.
         if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_SCROLL) {
               return false;
            }

            // Moving or scrolling: mark the scroll as started
            if (!scrollView.scrolling && (scrollView.canScrollHorizontally(1) || scrollView.canScrollHorizontally(-1))) {
               scrollView.scrolling = true;
            }

            return false;
         }

         // Up or cancel: mark the scroll as stopped
         if (scrollView.canScrollHorizontally(1) || scrollView.canScrollHorizontally(-1)) {
            scrollView.scrolling = false;
         }

         return false;
      }
      default: {
         PasswordField field = (PasswordField)target;
         Objects.requireNonNull(field);
         if (event.getAction() == MotionEvent.ACTION_UP) {
            long elapsed = System.currentTimeMillis() - field.lastTapTime;
            boolean outsideWindow;
            // Example: a last tap at 1000 ms and a new one at 1250 ms give 250, which is inside
            // the window. A negative elapsed time, as when the clock moved back, counts as
            // outside.
            if (0L <= elapsed && elapsed <= 300L) {
               outsideWindow = false;
            } else {
               outsideWindow = true;
            }

            if (outsideWindow) {
               field.recentTap = false;
            }

            // recentTap is cleared before onTap and set after it, so during onTap it tells whether
            // the previous tap was recent. lastTapTime then starts the next window.
            field.onTap();
            field.recentTap = true;
            field.lastTapTime = System.currentTimeMillis();
         }

         return false;
      }
      }
   }
}
