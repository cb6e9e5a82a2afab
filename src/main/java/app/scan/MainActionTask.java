package app.scan;

import android.app.AlertDialog;
import android.media.MediaPlayer;

import app.speech.SpeechRecognizerHelper;

import valmeMex.valmeMex.R;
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
        MainActivity activity = this.activity;
        switch (mode)
        {
            case 0: {
                AlertDialog.Builder builder = PermissionAwareActivity.createAlertDialogBuilder(activity);
                builder.setTitle(activity.getLocalizedString(R.string.take_photo_title));
                // Order matters: MainDialogClickListener acts only on indexes 0 and 1, so picking
                // the third item does nothing beyond closing the list.
                String[] items = new String[3];
                items[0] = activity.getLocalizedString(R.string.take_photo);
                items[1] = activity.getLocalizedString(R.string.choose_from_library);
                items[2] = activity.getLocalizedString(R.string.cancel);
                builder.setItems(items, new MainDialogClickListener(activity, 0));
                builder.create().show();
                break;
            }
            case 1: {
                AlertDialog.Builder builder = PermissionAwareActivity.createAlertDialogBuilder(activity);
                builder.setTitle(activity.getLocalizedString(R.string.take_video_title));
                String[] items = new String[3];
                items[0] = activity.getLocalizedString(R.string.take_video);
                items[1] = activity.getLocalizedString(R.string.choose_from_library);
                items[2] = activity.getLocalizedString(R.string.cancel);
                builder.setItems(items, new MainDialogClickListener(activity, 2));
                builder.create().show();
                break;
            }
            default: {
                activity.setKeepScreenOn(false);
                MediaPlayer player = MediaPlayer.create(activity, R.raw.speech_stop);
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
