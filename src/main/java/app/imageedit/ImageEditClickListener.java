package app.imageedit;

import android.view.View;

import java.util.ArrayList;

import valmeMex.valmeMex.ImageEdit.ImageEditActivity;
import valmeMex.valmeMex.ImageEdit.ImageEditView;

/**
 * One listener serves several buttons, and id selects the action. Any id above 8 falls to the
 * default case and enlarges the text.
 */
public final class ImageEditClickListener implements View.OnClickListener {
    public final int id;
    public final ImageEditActivity activity;

    public ImageEditClickListener(ImageEditActivity activity, int i) {
        this.id = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImageEditActivity imageEditActivity = this.activity;
        switch (this.id) {
            case 0:
                int i = ImageEditActivity.DEFAULT_FLAG;
                imageEditActivity.selectTool(view, 2);
                return;
            case 1:
                int i2 = ImageEditActivity.DEFAULT_FLAG;
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so this shrinks the pixel size by 10%. For
                // example, 20px becomes 18px.
                imageEditActivity.textEditor.setTextSize(0, imageEditActivity.textEditor.getTextSize() * 0.9f);
                return;
            case 2:
                int i3 = ImageEditActivity.DEFAULT_FLAG;
                imageEditActivity.hideTextEditor(true);
                return;
            case 3:
                // Undo removes only the most recently added item, and it is a no-op on an empty
                // list. redoCount is incremented either way.
                imageEditActivity.redoCount++;
                ImageEditView imageEditView = imageEditActivity.imageEditView;
                ArrayList items = imageEditView.viewModel.items;
                if (!items.isEmpty()) {
                    items.remove(items.size() - 1);
                    items.size();
                    imageEditView.invalidate();
                }
                // The undo button state is refreshed whether or not an item was removed.
                imageEditActivity.updateUndoEnabled();
                return;
            case 4:
                int i4 = ImageEditActivity.DEFAULT_FLAG;
                imageEditActivity.saveAndExit(true);
                return;
            case 5:
                int i5 = ImageEditActivity.DEFAULT_FLAG;
                imageEditActivity.selectTool(view, 4);
                return;
            case 6:
                int i6 = ImageEditActivity.DEFAULT_FLAG;
                imageEditActivity.selectTool(view, 5);
                return;
            case 7:
                int i7 = ImageEditActivity.DEFAULT_FLAG;
                imageEditActivity.selectTool(view, 6);
                return;
            case 8:
                int i8 = ImageEditActivity.DEFAULT_FLAG;
                imageEditActivity.selectTool(view, 7);
                return;
            // Grows the pixel size by 10%. Shrinking and growing do not cancel out: 20px becomes
            // 22px, then 19.8px.
            default:
                int i9 = ImageEditActivity.DEFAULT_FLAG;
                imageEditActivity.textEditor.setTextSize(0, imageEditActivity.textEditor.getTextSize() * 1.1f);
                return;
        }
    }
}
