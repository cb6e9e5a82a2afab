package app.scan;

import android.app.AlertDialog;
import android.media.MediaPlayer;

import app.speech.SpeechRecognizerHelper;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * Deferred action on the main activity, selected by an integer mode:
 * 0 and 1 show a three-item photo source dialog handled by
 * MainDialogClickListener, any other value plays a sound and stops
 * listening for speech.
 */
public final class MainActionTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    /**
     * Constructs a new MainActionTask for the given MainActivity.
     *
     * @param activity the MainActivity instance to run this action on
     * @param mode     the operation mode (0 = first source dialog, 1 = second source dialog,
     *                 otherwise = stop speech input)
     */
    public MainActionTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Modes 0 and 1 build the same three-item dialog with a different title and first item. Mode 1
     * wires MainDialogClickListener mode 2, its video branch, not mode 1, which handles NFC.
     */
    @Override
    public void run() {
        MainActivity _this = this.activity;
        switch (mode)
        {
            case 0: {
                int i_o = MainActivity.DEFAULT_INT;
                _this.getClass();
                AlertDialog.Builder builder = PermissionAwareActivity.createAlertDialogBuilder(_this);
                builder.setTitle(_this.getLocalizedString(2131820837));
                // Order matters: MainDialogClickListener acts only on indexes 0 and 1, so picking
                // the third item does nothing beyond closing the list.
                String[] items = new String[3];
                items[0] = _this.getLocalizedString(2131820843);
                items[1] = _this.getLocalizedString(2131820588);
                items[2] = _this.getLocalizedString(2131820584);
                builder.setItems(items, new MainDialogClickListener(_this, 0));
                builder.create().show();
                break;
            }
            case 1: {
                int i_o = MainActivity.DEFAULT_INT;
                _this.getClass();
                AlertDialog.Builder builder = PermissionAwareActivity.createAlertDialogBuilder(_this);
                builder.setTitle(_this.getLocalizedString(2131820838));
                String[] items = new String[3];
                items[0] = _this.getLocalizedString(2131820844);
                items[1] = _this.getLocalizedString(2131820588);
                items[2] = _this.getLocalizedString(2131820584);
                builder.setItems(items, new MainDialogClickListener(_this, 2));
                builder.create().show();
                break;
            }
            default: {
                int i_o = MainActivity.DEFAULT_INT;
                _this.setKeepScreenOn(false);
                MediaPlayer player = MediaPlayer.create(_this, 2131755011);
                if (player != null) {
                    player.start();
                    // The player is released only when playback completes. A player that cannot be
                    // created is skipped and the speech stop still happens.
                    player.setOnCompletionListener(new PlayerReleaseListener(player));
                }

                SpeechRecognizerHelper helper = SpeechRecognizerHelper.getInstance();
                // recording is cleared every time. stopListening is called only when both listener
                // and recognizer are non-null.
                helper.recording = false;
                if (helper.listener != null && (helper.recognizer != null)) {
                    helper.recognizer.stopListening();
                }
                break;
            }
        }
    }
}
