/*
 * Handles two buttons of the external content screen by action code. Code 0 closes the activity,
 * and any other code hands the page currently loaded in the web view to another app through a VIEW
 * intent.
 */
package app.scan;

import app.coroutine.ErrorLogger;
import app.coroutine.ToastHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import valmeMex.valmeMex.activities.ExternalContentActivity;

public final class ExternalContentClickListener implements View.OnClickListener {

    public final int action;

    public final ExternalContentActivity activity;

    public ExternalContentClickListener(ExternalContentActivity externalContentActivity, int action) {
        this.action = action;
        this.activity = externalContentActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            default:
                ExternalContentActivity externalContentActivity = this.activity;
                String url = externalContentActivity.webView.getUrl();
                // A null url is never turned into an intent: the user sees a short toast and an
                // error is reported instead.
                if (url == null) {
                    ToastHelper.show("Can't open url", Toast.LENGTH_SHORT);
                    ErrorLogger.report(new Throwable("External content url is null"));
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                try {
                    externalContentActivity.startActivity(intent);
                    // The flag is set only after startActivity returns, so a launch that throws
                    // ActivityNotFoundException never sets it.
                    externalContentActivity.finishOnResume = true;
                    return;
                } catch (ActivityNotFoundException e) {
                    ToastHelper.show("No app can handle url: ".concat(url), Toast.LENGTH_SHORT);
                    return;
                }
        }
    }
}
