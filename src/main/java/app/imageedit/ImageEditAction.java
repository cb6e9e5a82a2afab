/*
 * Routes clicks for several unrelated views by id: picking an ink color, forwarding a pressable
 * button's callback, toggling and saving the scanner mode, clearing a text field, and toggling
 * password visibility. Each case casts target to its own type, so id and target must be paired
 * correctly when the listener is built.
 */
package app.imageedit;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import scanmode.ScanModes;
import helpers.AppPreferences;
import app.view.PressableImageButton;

import valmeMex.valmeMex.ImageEdit.InkColorButtonBar;
import valmeMex.valmeMex.ImageEdit.InkColorSelectionButton;
import valmeMex.valmeMex.activities.ScanActivity;

public final class ImageEditAction implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ImageEditAction(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Starts as FULL_SCREEN; only case 2 reads it.
        int mode = ScanModes.FULL_SCREEN;
        Object target = this.target;
        switch (this.id) {
            case 0:
                InkColorSelectionButton inkColorSelectionButton = (InkColorSelectionButton) target;
                ((InkColorButtonBar) inkColorSelectionButton.getParent()).applyColor(inkColorSelectionButton.color);
                inkColorSelectionButton.setIsSelected(true);
                return;
            case 1:
                PressableImageButton pressableImageButton = (PressableImageButton) target;
                T5.ClickCallback callback = (T5.ClickCallback) pressableImageButton.clickCallback;
                if (callback != null) {
                    callback.onClick();
                    return;
                }
                return;
            case 2:
                ScanActivity scanActivity = (ScanActivity) target;
                // Counts every toggle press.
                scanActivity.scanCount++;
                // Toggles the mode: FULL_SCREEN becomes FOCUSED_SCAN, and any other value becomes
                // FULL_SCREEN.
                if (scanActivity.scanMode == ScanModes.FULL_SCREEN) {
                    mode = ScanModes.FOCUSED_SCAN;
                }
                scanActivity.setScanMode(mode);
                // The new mode is stored by its name under the preference key, written
                // asynchronously through apply.
                AppPreferences.instance.preferences.edit().putString("barcode_scanner_mode_key", ScanModes.name(mode)).apply();
                return;
            case 3:
                r2.ClearTextDelegate searchField = (r2.ClearTextDelegate) target;
                EditText field = searchField.editText;
                // Clearing and refreshIconState() run only when the field exists; a null Editable skips just the
                // clear.
                if (field != null) {
                    Editable text = field.getText();
                    if (text != null) {
                        text.clear();
                    }
                    searchField.refreshIconState();
                    return;
                }
                return;
            case 4:
                ((r2.EndIconDelegate) target).u();
                return;
            default:
                // Any id above 4 lands here.
                r2.PasswordToggleDelegate textField = (r2.PasswordToggleDelegate) target;
                if (textField.editText != null) {
                    // Reads the cursor end before switching so it can be put back afterwards;
                    // getSelectionEnd returns -1 when there is no selection, and the check below
                    // skips that case.
                    int selectionEnd = textField.editText.getSelectionEnd();
                    // A PasswordTransformationMethod in place means the text is hidden, so
                    // removing it shows the text; any other method is replaced by one that hides
                    // it.
                    if (textField.editText != null && textField.editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        textField.editText.setTransformationMethod(null);
                    } else {
                        textField.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        textField.editText.setSelection(selectionEnd);
                    }
                    textField.refreshIconState();
                    return;
                }
                return;
        }
    }
}
