package startup;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/**
 * Work started a few seconds after app start-up; kind 0 writes the app's startup profile.
 */
public final class DelayedStart implements Runnable {
    public final Context context;
    public final int kind;

    public DelayedStart(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProfileInstaller.writeProfile(context);
    }
}
