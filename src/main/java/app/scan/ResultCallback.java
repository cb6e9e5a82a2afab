/*
 * Success listener whose action code picks one of three jobs. Code 0 checks the barcodes found in
 * one camera frame for the scanner activity reached through the SwitchAdapter receiver. It counts
 * each value across frames until one is seen three times, then stops the camera pipeline, beeps,
 * logs the scan, sets the activity result and schedules a follow-up 300 ms later. Code 1 starts a
 * Firebase messaging topic sync when one is due. Any other code forwards the result to a
 * TaskResultTarget.
 */
package app.scan;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import app.bridge.ScriptQueue;
import app.coroutine.ErrorLogger;
import app.dispatch.SwitchAdapter;
import app.dispatch.SwitchRunnable;
import barcode.ScannedBarcode;
import barcodedata.BarcodeSource;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.TorchState;
import messaging.TopicSync;
import scanmode.ScanModes;
import com.google.android.gms.tasks.OnSuccessListener;
import tasks.TaskResultTarget;
import valmeMex.valmeMex.R;
import valmeMex.valmeMex.activities.BarcodeScannerActivity;

public final class ResultCallback implements OnSuccessListener<Object> {

    public final int action;

    public final Object receiver;

    public ResultCallback(int action, Object receiver) {
        this.action = action;
        this.receiver = receiver;
    }

    @Override
    public final void onSuccess(Object result) {
        String value;
        switch (this.action) {
            case 0:
                List<ScannedBarcode> list = (List) result;
                // Nothing happens for an empty list or once a barcode has been handled.
                // scanFinished is set before teardown, so frames still in flight are ignored.
                if (!list.isEmpty() && !((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).scanFinished) {
                    for (ScannedBarcode barcode : list) {

                        // Value types 7 and 8 read the text value, and all other types read the
                        // raw value; a barcode whose chosen value is null or empty is skipped.
                        int valueType = barcode.source.getValueType();
                        BarcodeSource source = barcode.source;
                        if (valueType != 7 && source.getValueType() != 8) {
                            value = source.getValue();
                        } else {
                            value = source.getTextValue();
                        }
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        // Outside full-screen mode only barcodes near the middle of the preview are accepted
                        if (((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).scanMode != ScanModes.FULL_SCREEN) {
                            // A missing bounding box is reported, but the barcode is still counted
                            // as if it were centred.
                            if (barcode.boundingBox == null) {
                                ErrorLogger.report(new Throwable("Barcode bounding box is null, ignoring barcode position"));
                            } else {
                                // The accepted window is a square whose side is one third of the
                                // shorter preview side, centred in the preview. For a 1080 by 1920
                                // preview the side is 360, so the centre must lie within x
                                // 360..720 and y 780..1140.
                                int centerX = barcode.boundingBox.centerX();
                                int centerY = barcode.boundingBox.centerY();
                                float windowSide = Math.min(((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).previewWidth, ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).previewHeight) / 3.0f;
                                // A centre outside the window skips this barcode for this frame
                                // without counting it.
                                if (!(centerX >= (((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).previewWidth - windowSide) / 2.0f) || !(centerX <= (((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).previewWidth + windowSide) / 2.0f) || !(centerY >= (((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).previewHeight - windowSide) / 2.0f) || !(centerY <= (((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).previewHeight + windowSide) / 2.0f)) {
                                    continue;
                                }
                            }
                        }
                        // It is set only while still zero, so it keeps the time of the first
                        // counted detection of any value.
                        if (((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).firstDetectionTime == 0) {
                            ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).firstDetectionTime = System.currentTimeMillis();
                        }
                        // Counts are kept per value across frames, and counts below 3 are written
                        // back after the finishing block. For example, a value seen in two earlier
                        // frames has 2 stored, so this frame makes 3 and finishes the scan; the
                        // finishing count itself is never stored.
                        Integer previousCount = (Integer) ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).scanResults.get(value);
                        if (previousCount == null) {
                            previousCount = 0;
                        }
                        int count = previousCount.intValue() + 1;
                        Integer newCount = count;
                        // A value is accepted once it has been detected three times
                        if (count >= 3) {
                            ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).scanFinished = true;
                            ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).barcodeScanner.close();
                            ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).previewUseCase.setSurfaceProvider(null);
                            // No more frames are analysed.
                            ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).analysisUseCase.clearAnalyzer();
                            ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).graphicOverlay.setBarcode(barcode);
                            ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).beepPlayer = MediaPlayer.create(((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target), R.raw.scan_beep);
                            // MediaPlayer.create returns null when the sound can't be prepared, so
                            // the beep is skipped rather than failing the scan.
                            if (((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).beepPlayer != null) {
                                ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).beepPlayer.start();
                            }
                            int format = barcode.source.getFormat();
                            // Codes above 4096, or equal to 0, become -1 and fall to "unknown".
                            // Only the single-bit codes listed get a name, so a combined value
                            // such as 3 is also "unknown".
                            if (format > 4096 || format == 0) {
                                format = -1;
                            }
                            String formatName;
                            switch (format) {
                                case 1:
                                    formatName = "Code 128";
                                    break;
                                case 2:
                                    formatName = "Code 39";
                                    break;
                                case 4:
                                    formatName = "Code 93";
                                    break;
                                case 8:
                                    formatName = "Codabar";
                                    break;
                                case 16:
                                    formatName = "Data Matrix";
                                    break;
                                case 32:
                                    formatName = "EAN-13";
                                    break;
                                case 64:
                                    formatName = "EAN-8";
                                    break;
                                case 128:
                                    formatName = "ITF";
                                    break;
                                case 256:
                                    formatName = "QR Code";
                                    break;
                                case 512:
                                    formatName = "UPC-A";
                                    break;
                                case 1024:
                                    formatName = "UPC-E";
                                    break;
                                case 2048:
                                    formatName = "PDF 417";
                                    break;
                                case 4096:
                                    formatName = "Aztec";
                                    break;
                                default:
                                    formatName = "unknown";
                                    break;
                            }
                            // The log records the scan mode name, the scan count, whether the
                            // torch is known to be on (a null state or value counts as off), which
                            // lens is used, the format name, and the seconds since startTime, so
                            // 2500 ms gives 2.5.
                            ScriptQueue.getLazyInstance().logScanMlKit(ScanModes.name(((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).scanMode), ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).scanCount, ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).torchState != null && ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).torchState.getValue() != null && ((Integer) ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).torchState.getValue()).intValue() == TorchState.ON, ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).lensFacing == CameraSelector.DEFAULT_BACK_CAMERA ? "back camera" : "front camera", formatName, true, (System.currentTimeMillis() - ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).startTime) / 1000.0f);
                            Intent intent = new Intent();
                            // The decoded text and the activity's callbackName go back through the
                            // result intent under "text" and "callback".
                            intent.putExtra("text", value);
                            intent.putExtra("callback", ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).callbackName);
                            ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).setResult(Activity.RESULT_OK, intent);
                            // The SwitchRunnable with code 12 runs on the main looper 300 ms
                            // later, and returning here skips any barcodes still left in this
                            // frame.
                            new Handler(Looper.getMainLooper()).postDelayed(new SwitchRunnable(12, (BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target), 300L);
                            return;
                        }
                        ((BarcodeScannerActivity) ((SwitchAdapter) this.receiver).target).scanResults.put(value, newCount);
                    }
                    return;
                }
                return;
            case 1:
                // Here the receiver is the FirebaseMessaging instance and the result is its
                // TopicSync; a sync, when started, uses a delay of 0.
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.receiver;
                TopicSync topicSync = (TopicSync) result;
                // A sync starts only when auto-init is enabled, the queue holds
                // a pending item and no sync is running. syncing is read under the topicSync lock.
                if (firebaseMessaging.isAutoInitEnabled() && topicSync.pendingQueue.peek() != null) {
                    boolean syncing;
                    synchronized (topicSync) {
                        syncing = topicSync.syncing;
                    }
                    if (!syncing) {
                        topicSync.startSync(0L);
                    }
                    return;
                }
                return;
            default:
                ((TaskResultTarget) this.receiver).setResult(result);
                return;
        }
    }
}
