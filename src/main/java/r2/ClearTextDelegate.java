package r2;

import android.widget.EditText;

/** A text field's clear-text part; ImageEditAction (id 3) clears its field editText, then calls refreshIconState(). */
public abstract class ClearTextDelegate {
    public EditText editText;

    public abstract void refreshIconState();
}
