/*
 * Two callbacks in one class, each reading target and mode differently. As a ViewCommand, the
 * target is a SideSheetBehavior and mode is the sheet state to set. As an insets listener, the
 * target is a ScanActivity and mode is an extra top offset in pixels for the scan-mode button.
 * That offset is added to the system-bar and cutout inset, while the same insets pad the capture
 * view's control layout.
 */
package app.scan;

import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.viewcommands.ViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import valmeMex.valmeMex.activities.ScanActivity;

public final class ViewCallback implements OnApplyWindowInsetsListener, ViewCommand {
   public final Object target;
   public final int mode;

   public ViewCallback(int mode, Object target) {
      this.target = target;
      this.mode = mode;
   }

   @Override
   public boolean perform(View view) {
      SideSheetBehavior behavior = (SideSheetBehavior)this.target;
      int state = this.mode;
      // States 1 (dragging) and 2 (settling) throw. Every other state is applied (after a pending
      // layout of the sheet, if any), and the command reports it was handled.
      if (state != 1 && state != 2) {
         behavior.setState(state);
         return true;
      } else {
         // Example: state 2 yields the message "STATE_SETTLING should not be set externally.".
         StringBuilder message = new StringBuilder("STATE_");
         String stateName;
         if (state == 1) {
            stateName = "DRAGGING";
         } else {
            stateName = "SETTLING";
         }

         throw new IllegalArgumentException(com.google.android.gms.internal.firebase_auth_api.StringConcat.append(message, stateName, " should not be set externally."));
      }
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      ScanActivity activity = (ScanActivity)this.target;
      Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
      // All four sides are padded, so the control layout clears bars and cutouts on every edge.
      activity.dataCaptureView.getControlLayout$scandit_capture_core().setPadding(padding.left, padding.top, padding.right, padding.bottom);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)activity.scanModeButton.getLayoutParams();
      int offset = this.mode;
      // Example: a top inset of 63 and mode 24 give a top margin of 87.
      params.topMargin = padding.top + offset;
      // Setting the params back makes the button lay out again with the new margin.
      activity.scanModeButton.setLayoutParams(params);
      return WindowInsetsCompat.CONSUMED;
   }
}
