package app.imageedit;

import android.app.AlertDialog;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.C_2;

import android.webkit.WebView;

import app.scan.BaseWebActivity;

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
    public BackPressedHolder(ComponentActivity activityResultHost, int i) {
        this(true);
        this.priority = i;
        this.owner = activityResultHost;
    }

    public BackPressedHolder(boolean enabled) {
        super(enabled);
    }

    /**
     * Starts disabled, with a fixed priority of 5.
     */
    public BackPressedHolder(C_2 fragmentHost) {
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
                // The web screens go back in their history first. At the first page the in-app
                // browser closes, and the main screen asks whether to leave the app (as
                // UiActionRunnable 0 does).
                BaseWebActivity activity = (BaseWebActivity) this.owner;
                WebView webView = activity.getWebView();
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (this.priority == 2) {
                    activity.finish();
                } else {
                    MainActivity main = (MainActivity) activity;
                    main.showDialog(main.getLocalizedString(R.string.exit_title), main.getLocalizedString(R.string.exit_message),
                            main.getLocalizedString(R.string.exit_confirm), new DialogClickListener(2, main), null);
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
