package session;

import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.coroutine.ErrorLogger;
import app.dispatch.TaskDispatcher;
import dispatch.QueuedTask;
import valmeMex.valmeMex.activities.MainActivity;

/**
 * Asks the launcher to pin a home-screen shortcut that opens the given web app (extras "appid" and
 * "ashost", as MainActivity.handleIntent reads them). If the launcher can't pin it or creating it
 * fails, onFailure runs on the UI thread (it tells the user).
 */
public final class PinShortcutTask implements QueuedTask {
    public final SessionInfo session;
    public final MainActivity activity;
    public final TaskDispatcher onFailure;

    public PinShortcutTask(SessionInfo session, MainActivity activity, TaskDispatcher onFailure) {
        this.session = session;
        this.activity = activity;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("appid", session.appId);
            intent.putExtra("ashost", session.region.host);
            ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(activity, session.appId)
                    .setShortLabel(session.appId)
                    .setIntent(intent);
            int icon = activity.getApplicationInfo().icon;
            if (icon != 0) {
                builder.setIcon(IconCompat.createWithResource(activity, icon));
            }
            if (ShortcutManagerCompat.requestPinShortcut(activity, builder.build(), null)) {
                return;
            }
        } catch (RuntimeException e) {
            ErrorLogger.log(e);
        }
        activity.runOnUiThread(onFailure);
    }
}
