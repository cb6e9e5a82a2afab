/*
 * Handles the editor's toolbar clicks by id. Tool buttons call selectTool with the clicked view
 * and a tool code, two ids scale the text editor's font size, and the rest hide the text editor,
 * undo the last shape or save.
 */
package app.imageedit;

import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

import valmeMex.valmeMex.ImageEdit.ImageEditActivity;
import valmeMex.valmeMex.ImageEdit.ImageEditView;

public final class ImageEditClickListener implements View.OnClickListener {
    public final int id;
    public final ImageEditActivity activity;

    public ImageEditClickListener(ImageEditActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImageEditActivity imageEditActivity = this.activity;
        switch (this.id) {
            case 0:
                // Id 0 maps to tool 2, and ids 5 to 8 map to tools 4 to 7.
                imageEditActivity.selectTool(view, 2);
                return;
            case 1:
                // Shrinks the pixel size by 10%. For
                // example, 20px becomes 18px.
                imageEditActivity.textEditor.setTextSize(TypedValue.COMPLEX_UNIT_PX, imageEditActivity.textEditor.getTextSize() * 0.9f);
                return;
            case 2:
                imageEditActivity.hideTextEditor(true);
                return;
            case 3:
                // The counter rises on every press, even when the list is empty and nothing is
                // removed.
                imageEditActivity.redoCount++;
                ImageEditView imageEditView = imageEditActivity.imageEditView;
                ArrayList items = imageEditView.viewModel.items;
                if (!items.isEmpty()) {
                    // Undo drops the newest shape; updateUndoEnabled then refreshes the button
                    // state.
                    items.remove(items.size() - 1);
                    imageEditView.invalidate();
                }
                imageEditActivity.updateUndoEnabled();
                return;
            case 4:
                // Saves with true, where the discard dialog's confirm path passes false.
                imageEditActivity.saveAndExit(true);
                return;
            case 5:
                imageEditActivity.selectTool(view, 4);
                return;
            case 6:
                imageEditActivity.selectTool(view, 5);
                return;
            case 7:
                imageEditActivity.selectTool(view, 6);
                return;
            case 8:
                imageEditActivity.selectTool(view, 7);
                return;
            default:
                // Grows the size by 10%; shrinking and then growing does not return exactly: 20px
                // becomes 18px, then 19.8px.
                imageEditActivity.textEditor.setTextSize(TypedValue.COMPLEX_UNIT_PX, imageEditActivity.textEditor.getTextSize() * 1.1f);
                return;
        }
    }
}
