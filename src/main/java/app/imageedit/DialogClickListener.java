/*
 * Handles a dialog's positive button by id. Id 0 saves and exits the image editor through the
 * BackPressedHolder that built the dialog, 1 closes the barcode scanner, and any other id moves
 * the main screen's task to the back.
 */
package app.imageedit;

import android.content.DialogInterface;

import valmeMex.valmeMex.ImageEdit.ImageEditActivity;
import valmeMex.valmeMex.activities.BarcodeScannerActivity;
import valmeMex.valmeMex.activities.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final Object target;

    public DialogClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object target = this.target;
        switch (this.id) {
            case 0:
                BackPressedHolder holder = (BackPressedHolder) target;
                ((ImageEditActivity) holder.owner).saveAndExit(false);
                return;
            case 1:
                ((BarcodeScannerActivity) target).finish();
                return;
            default:
                ((MainActivity) target).moveTaskToBack(true);
                return;
        }
    }
}
