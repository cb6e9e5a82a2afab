package app.imageedit;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import valmeMex.valmeMex.ImageEdit.ImageEditActivity;

import java.util.Objects;

public final class ImageEditTextListener implements TextView.OnEditorActionListener {
    public final ImageEditActivity activity;

    public ImageEditTextListener(ImageEditActivity imageEditActivity) {
        this.activity = imageEditActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ImageEditActivity imageEditActivity = this.activity;
        // Only Done closes the editor and consumes the
        // event; any other action returns false so default handling continues.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            Objects.requireNonNull(imageEditActivity);
            return false;
        }
        imageEditActivity.hideTextEditor(true);
        return true;
    }
}
