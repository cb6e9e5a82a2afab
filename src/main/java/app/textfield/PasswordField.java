package app.textfield;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * A password text field; a double tap (a tap while recentTap is still set from one within 300 ms)
 * shows or hides the password. The touch listener keeps lastTapTime and recentTap.
 */
public class PasswordField extends EditText {
    public long lastTapTime;
    public boolean recentTap;

    public PasswordField(Context context) {
        super(context);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /** Called on each tap: on a double tap, switches between hidden and shown password. */
    public void onTap() {
        if (!recentTap) {
            return;
        }
        boolean hidden = getTransformationMethod() instanceof PasswordTransformationMethod;
        setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        setSelection(length());
    }
}
