package app.scan;

import android.content.DialogInterface;
import android.nfc.NfcAdapter;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.bridge.NdefRecordParser;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * Click listener for the main activity's dialogs, selected by mode.
 *
 * Mode 0 and modes other than 1: item 0 requests the camera, item 1
 * launches a media picker request. Mode 1: disables NFC foreground
 * dispatch and dismisses the dialog.
 */
public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    /**
     * Constructs a new MainDialogClickListener for the given MainActivity.
     *
     * @param activity the MainActivity instance to run this click action on
     * @param mode     the dialog type (0 = photo source selection, 1 = NFC dialog,
     *                 otherwise = video source selection)
     */
    public MainDialogClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * which is the tapped item index. In the photo and video modes only 0 and 1 act, and an
     * AlertDialog item list closes itself on a tap. Mode 1 dismisses explicitly.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        switch (mode)
        {
            case 0: {
                if (which != 0) {
                    if (which == 1) {
                        ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
                        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().setMediaType(mediaType).build();
                        // useDocumentPicker chooses between multipleMediaLauncher and mediaLauncher.
                        // Both get the same request.
                        if (activity.currentMediaObject.useDocumentPicker) {
                            activity.multipleMediaLauncher.launch(request);
                        } else {
                            activity.mediaLauncher.launch(request);
                        }
                    }
                }
                else {
                    // false selects the photo path; the video branch below passes true.
                    activity.requestCameraPermission(false);
                }
                break;
            }
            case 1: {
                NdefRecordParser parser = NdefRecordParser.getInstance();
                NfcAdapter adapter = (NfcAdapter) parser.cachedValue;
                // initialized is cleared only when an adapter exists. nfcCallbackTemplate is
                // cleared and the dialog dismissed in every case.
                if (adapter != null) {
                    adapter.disableForegroundDispatch(activity);
                    parser.initialized = false;
                }
                activity.nfcCallbackTemplate = null;
                dialog.dismiss();
                break;
            }
            default: {
                if (which != 0) {
                    if (which == 1) {
                        ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType = ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE;
                        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().setMediaType(mediaType).build();
                        // The video branch always goes through videoLauncher, whatever
                        // useDocumentPicker says.
                        activity.videoLauncher.launch(request);
                    }
                } else {
                    activity.requestCameraPermission(true);
                }
                break;
            }
        }
    }
}
