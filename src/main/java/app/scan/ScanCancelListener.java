/*
 * Dialog cancel listener that finishes the BarcodeScannerActivity it holds. Backing out of the
 * dialog or touching outside it therefore also leaves the scanner screen.
 */
package app.scan;

import android.content.DialogInterface;

import valmeMex.valmeMex.activities.BarcodeScannerActivity;

public final class ScanCancelListener implements DialogInterface.OnCancelListener {
   public final BarcodeScannerActivity activity;

   public ScanCancelListener(BarcodeScannerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.activity.finish();
   }
}
