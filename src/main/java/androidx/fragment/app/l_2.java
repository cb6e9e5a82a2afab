package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A fragment shown as a dialog: E0 tells whether it shows a dialog, I0 is that dialog, A0 hears
 * when it is dismissed and view is the fragment's content.
 */
public class l_2 {
    public boolean E0;
    public Dialog I0;
    public DialogInterface.OnDismissListener A0;
    public View view;

    /** Told that the fragment's dialog was cancelled; a dialog fragment that reacts overrides it. */
    public void onCancel(DialogInterface dialog) {
    }

    /** The fragment's content view; IllegalStateException when it has none. */
    public View A() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }
}
