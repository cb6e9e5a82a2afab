package app.scan;

import android.view.View;

import app.geometry.InsetsPadding;
import app.insets.InsetsApplied;
import app.insets.InsetsCallback;

import valmeMex.valmeMex.activities.BarcodeScannerActivity;

public final class ScanInsetsListener implements InsetsCallback, androidx.lifecycle.B_2 {
   public final BarcodeScannerActivity activity;

   public ScanInsetsListener(BarcodeScannerActivity activity) {
      this.activity = activity;
   }

   @Override
   public InsetsApplied onApplyInsets(View view, InsetsApplied insets) {
      int ignored = BarcodeScannerActivity.NO_FLAGS;
      BarcodeScannerActivity activity = this.activity;
      InsetsPadding padding = insets.impl.getInsets(135);
      // Guidelines follow the top, left and right insets. The bottom inset is not applied.
      activity.topGuideline.setGuidelineBegin(padding.top);
      activity.startGuideline.setGuidelineBegin(padding.left);
      activity.endGuideline.setGuidelineEnd(padding.right);
      return InsetsApplied.CONSUMED;
   }

   @Override
   public void u(Object value) {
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
