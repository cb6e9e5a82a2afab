package app.scan;

import android.view.View;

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
      int ignored = BarcodeScannerActivity.NO_FLAGS;
      BarcodeScannerActivity activity = this.activity;
      Insets padding = insets.getInsets(135);
      // Guidelines follow the top, left and right insets. The bottom inset is not applied.
      activity.topGuideline.setGuidelineBegin(padding.top);
      activity.startGuideline.setGuidelineBegin(padding.left);
      activity.endGuideline.setGuidelineEnd(padding.right);
      return WindowInsetsCompat.CONSUMED;
   }

   @Override
   public void onChanged(Object value) {
      boolean torchOn;
      // A torch state of 1 marks the button active. Any other value clears it.
      if ((Integer)value == 1) {
         torchOn = true;
      } else {
         torchOn = false;
      }

      this.activity.torchButton.setActivated(torchOn);
   }
}
