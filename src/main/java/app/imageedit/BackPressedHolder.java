package app.imageedit;

import android.app.AlertDialog;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.AppFragmentManager;

import android.webkit.WebView;

import app.scan.BaseWebActivity;
import app.scan.ResultValueCallback;
import app.scan.UiActionRunnable;

import valmeMex.valmeMex.ImageEdit.ImageEditActivity;
import valmeMex.valmeMex.R;
import valmeMex.valmeMex.activities.MainActivity;

/**
 * Back handling of a screen; priority picks the screen: 0 the image editor, 1 and 4 the barcode
 * scanners, 2 the in-app browser, 3 the main screen, 5 a fragment host.
 */
public final class BackPressedHolder extends OnBackPressedCallback {
    public Object owner;
    public int priority;

    /**
     * Starts enabled, with the caller's priority and owner.
     */
    public BackPressedHolder(ComponentActivity activity, int priority) {
        this(true);
        this.priority = priority;
        this.owner = activity;
    }

    public BackPressedHolder(boolean enabled) {
        super(enabled);
    }

    /**
     * Starts disabled, with a fixed priority of 5.
     */
    public BackPressedHolder(AppFragmentManager fragmentHost) {
        this(false);
        this.priority = 5;
        this.owner = fragmentHost;
    }

    @Override
    public void handleOnBackPressed() {
        switch (this.priority) {
            case 0: {
                // Leaving the editor asks first; confirming discards the edit (DialogClickListener 0).
                ImageEditActivity activity = (ImageEditActivity) this.owner;
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getLocalizedString(R.string.editor_discard_title))
                        .setMessage(activity.getLocalizedString(R.string.editor_discard_message))
                        .setPositiveButton(activity.getLocalizedString(R.string.editor_discard_confirm), new DialogClickListener(0, this))
                        .setNegativeButton(activity.getLocalizedString(R.string.cancel), new DialogDismissListener())
                        .show();
                return;
            }
            case 2:
            case 3: {
                // The in-app browser goes back in its history and closes at its first page.
                BaseWebActivity activity = (BaseWebActivity) this.owner;
                if (this.priority == 3) {
                    // The main screen asks the page first (its NavigateBackCallback, answered in
                    // ResultValueCallback); without one, UiActionRunnable 0 goes back in history or
                    // asks whether to leave.
                    MainActivity main = (MainActivity) activity;
                    if (main.jsCallbacks.navigateBackCallback != null) {
                        main.evaluateJavascript(main.jsCallbacks.navigateBackCallback, new ResultValueCallback(this));
                    } else {
                        new UiActionRunnable(main, true, 0).run();
                    }
                    return;
                }
                WebView webView = activity.getWebView();
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
                return;
            }
            case 5:
                // The fragment host's callback is made disabled, and nothing here acts for it.
                return;
            default:
                // The scanners close without a result.
                ((ComponentActivity) this.owner).finish();
                return;
        }
    }
}
