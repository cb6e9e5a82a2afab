/*
 * Serves BarcodeScannerActivity in two roles. As an insets listener it moves the top, start and
 * end guidelines by the system-bar and display-cutout insets. As a LiveData observer it mirrors
 * the torch state onto the torch button's activated state.
 */
package app.scan;

import android.view.View;

import androidx.camera.core.TorchState;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import valmeMex.valmeMex.activities.BarcodeScannerActivity;

public final class ScanInsetsListener implements OnApplyWindowInsetsListener, androidx.lifecycle.Observer {
   public final BarcodeScannerActivity activity;

   public ScanInsetsListener(BarcodeScannerActivity activity) {
      this.activity = activity;
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      BarcodeScannerActivity activity = this.activity;
      // Takes the union of system bars and cutout so the controls clear both. The bottom inset is
      // not applied to any guideline.
      Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
      activity.topGuideline.setGuidelineBegin(padding.top);
      activity.startGuideline.setGuidelineBegin(padding.left);
      activity.endGuideline.setGuidelineEnd(padding.right);
      // Returning CONSUMED stops these insets from being dispatched to child views.
      return WindowInsetsCompat.CONSUMED;
   }

   @Override
   public void onChanged(Object value) {
      // A torch state of ON marks the button active. Any other value clears it.
      boolean torchOn = (Integer)value == TorchState.ON;

      this.activity.torchButton.setActivated(torchOn);
   }
}
