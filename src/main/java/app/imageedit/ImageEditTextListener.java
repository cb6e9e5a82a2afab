package app.imageedit;

import android.view.KeyEvent;
import android.widget.TextView;

import valmeMex.valmeMex.ImageEdit.ImageEditActivity;

public final class ImageEditTextListener implements TextView.OnEditorActionListener {
    public final ImageEditActivity activity;

    public ImageEditTextListener(ImageEditActivity imageEditActivity) {
        this.activity = imageEditActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int i2 = ImageEditActivity.DEFAULT_FLAG;
        ImageEditActivity imageEditActivity = this.activity;
        // Action 6 is EditorInfo.IME_ACTION_DONE. Only Done closes the editor and consumes the
        // event; any other action returns false so default handling continues.
        if (i != 6) {
            imageEditActivity.getClass();
            return false;
        }
        imageEditActivity.hideTextEditor(true);
        return true;
    }
}
