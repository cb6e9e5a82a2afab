package r2;

import android.widget.EditText;

/**
 * A text field's password-toggle part; ImageEditAction (default id) switches the masking of its
 * field editText, then calls refreshIconState().
 */
public abstract class PasswordToggleDelegate {
    public EditText editText;

    public abstract void refreshIconState();
}
