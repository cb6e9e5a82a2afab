package B2;

import app.dispatch.SwitchAdapter;

import com.google.android.gms.common.api.internal.BackgroundDetector;

/**
 * Kind 0: tells the token refresher of a SwitchAdapter whether the app went to the background.
 */
public final class BackgroundStateListener implements BackgroundDetector.BackgroundStateChangeListener {
    public final int kind;
    public final SwitchAdapter owner;

    public BackgroundStateListener(int kind, SwitchAdapter owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onBackgroundStateChanged(boolean background) {
        ((TokenRefresher) owner.target).inBackground = background;
    }
}
