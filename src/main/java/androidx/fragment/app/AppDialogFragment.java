package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A fragment shown as a dialog: showsDialog tells whether it shows a dialog, dialog is that
 * dialog, dismissListener hears when it is dismissed and view is the fragment's content.
 */
public class AppDialogFragment {
    public boolean showsDialog;
    public Dialog dialog;
    public DialogInterface.OnDismissListener dismissListener;
    public View view;

    /** Told that the fragment's dialog was cancelled; a dialog fragment that reacts overrides it. */
    public void onCancel(DialogInterface dialog) {
    }

    /** The fragment's content view; IllegalStateException when it has none. */
    public View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }
}
