/*
 * Dialog button listener with two modes. Mode 0 finishes the ScanActivity held by a
 * PermissionResultHandler target. Any other mode confirms a JsResult target so the waiting
 * JavaScript alert returns, whichever button was pressed.
 */
package app.scan;

import android.content.DialogInterface;
import android.webkit.JsResult;

import valmeMex.valmeMex.activities.ScanActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final int mode;
   public final Object target;

   public DialogClickListener(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.mode) {
      case 0:
         PermissionResultHandler handler = (PermissionResultHandler)this.target;
         ((ScanActivity)handler.target).finish();
         break;
      default:
         ((JsResult)this.target).confirm();
      }

   }
}
