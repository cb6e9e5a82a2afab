/*
 * Cancel listener whose mode picks the target type. In mode 0 the target is a
 * PermissionResultHandler, and cancelling finishes the ScanActivity it holds. In any other mode
 * the target is an AppDialogFragment whose own onCancel receives its dialog.
 */
package app.scan;

import android.app.Dialog;
import android.content.DialogInterface;

import valmeMex.valmeMex.activities.ScanActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
   public final int mode;
   public final Object target;

   public DialogCancelListener(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onCancel(DialogInterface dialogInterface) {
      switch(this.mode) {
      case 0:
         PermissionResultHandler handler = (PermissionResultHandler)this.target;
         ((ScanActivity)handler.target).finish();
         break;
      default:
         androidx.fragment.app.AppDialogFragment fragment = (androidx.fragment.app.AppDialogFragment)this.target;
         Dialog dialog = fragment.dialog;
         // If the fragment has no dialog, the cancel is not forwarded.
         if (dialog != null) {
            fragment.onCancel(dialog);
         }
      }

   }
}
