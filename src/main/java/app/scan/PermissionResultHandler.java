/*
 * Starts the feature that a runtime permission request was made for, once the result arrives. On
 * the microphone path it claims the shared SpeechRecognizerHelper. It then either streams raw 16
 * kHz PCM from an AudioRecord to the helper's pipe on a background task, or falls back to the
 * platform SpeechRecognizer with partial results. On the camera path it builds a data capture
 * context from device, package and signing-certificate data, then configures barcode settings. It
 * wires a capture mode, view, overlay, viewfinder and camera frame sources into the ScanActivity
 * and lays out a scan-mode button. A denial produces a toast and a JS call on MainActivity, or a
 * dialog on ScanActivity.
 */
package app.scan;

import app.analytics.AnalyticsLogger;
import app.auth.SessionManager;
import app.battery.BatterySaving;
import capture.CaptureMode;
import app.bridge.NativeBridgeHolder;
import app.camera3.CameraSettingsDispatcher;
import app.camera5.CameraFrameSource;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import app.coroutine.ErrorLogger;
import app.coroutine.FutureUtils;
import app.coroutine.ToastHelper;
import app.dispatch.SwitchAdapter;
import app.dispatch2.DispatchRunnable;
import sdk.AppContextProvider;
import app.imageedit.ImageEditAction;
import kotlin.jvm.internal.Reflection;
import O6.NativeWrapper;
import nativecontext.NativeContextHolder;
import handlers.PermissionCallback;
import helpers.AppPreferences;
import helpers.FilePaths;
import androidx.core.view.ViewCompat;
import scanmode.ScanModes;
import app.scanner.CameraChoiceListener;
import app.scanner.ScanViewListener;
import model.SpeechSettings;
import app.speech.AudioRecordingTask;
import app.speech.SpeechRecognizerHelper;
import text.StringUtils;
import app.version.Delegate;
import app.view.NativeViewHolder;
import app.pipeline.ViewfinderHolder;
import context.listeners.DataCaptureContextHolder;
import util.BackgroundExecutor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.util.DisplayMetrics;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.scandit.datacapture.barcode.data.Symbology;
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSettings;
import com.scandit.datacapture.barcode.internal.module.capture.NativeSymbologySettings;
import com.scandit.datacapture.barcode.internal.module.ui.NativeBarcodeCaptureOverlay;
import com.scandit.datacapture.core.internal.module.ui.NativeDataCaptureView;
import com.scandit.datacapture.core.internal.module.ui.video.NativeVideoPreview;
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureContextSettings;
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;
import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture;
import com.scandit.datacapture.core.internal.sdk.ui.overlay.NativeDataCaptureOverlay;
import com.scandit.datacapture.core.internal.sdk.ui.viewfinder.NativeViewfinder;
import com.scandit.datacapture.core.source.BatterySavingMode;
import com.scandit.datacapture.core.source.CameraPosition;
import com.scandit.datacapture.core.source.FrameSourceState;
import com.scandit.datacapture.core.ui.DataCaptureView;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import valmeMex.valmeMex.AppSheetApplication;
import valmeMex.valmeMex.R;
import valmeMex.valmeMex.activities.MainActivity;
import valmeMex.valmeMex.activities.ScanActivity;

/**
 * Routes a permission result by kind. Kind 0 is the microphone request for speech on a
 * MainActivity, reached through a VisibilityAndPermissionTask target. Every other kind is the camera
 * request, and its target must be a ScanActivity, or the cast throws.
 */
public final class PermissionResultHandler implements PermissionCallback {
    /**
     * Only 0 selects the microphone branch; any other value, including negatives, falls to the
     * default camera branch.
     */
    public final int kind;
    /**
     * Not checked when the handler is built. Its real type is only checked by the casts in
     * onResult, so a mismatch with kind surfaces as a ClassCastException there.
     */
    public final Object target;

    public PermissionResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only granted == 1 counts as a grant. The whole body sits in one try so that checked
     * exceptions from the camera path escape unchanged through sneakyThrow without being declared,
     * such as PackageManager.NameNotFoundException from getPackageInfo or NoSuchAlgorithmException
     * from MessageDigest.getInstance.
     */
    @Override
    public final void onResult(int granted) {
        try {
            switch (kind) {
                case 0: {
                    // The MainActivity is reached through the task's activity field, and is used
                    // for keep-screen-on and for the JS call on denial.
                    MainActivity activity = ((VisibilityAndPermissionTask) target).activity;

                    if (granted == 1) {
                        // Permission granted
                        activity.setKeepScreenOn(true);
                        // One helper instance is shared by all requests. Its listener field
                        // doubles as the busy marker: non-null means a session owns the
                        // recognizer.
                        SpeechRecognizerHelper speechHelper = SpeechRecognizerHelper.getInstance();
                        SpeechSettings speechSettings = activity.speechSettings;
                        // Wraps this handler with tag 0 as the session callback. The busy case and
                        // both capture paths report their outcome through it.
                        TaggedHolder resultHandler = new TaggedHolder(0, this);
                        // A second request while a session runs fails at once with analytics code
                        // 4. The running session's listener, transcript and timing are left
                        // untouched.
                        if (speechHelper.listener != null) {
                            // A recognition session is already running
                            AnalyticsLogger.getInstance().logSpeechError(4);
                            // This failure carries a null message, unlike the two capture failures
                            // below, which pass text.
                            resultHandler.reportFailure(null);
                        } else {
                            // The listener, a fresh transcript and the largest possible lastSpeechTime are
                            // set before either capture path starts.
                            speechHelper.listener = resultHandler;
                            speechHelper.transcript = new StringBuilder();
                            speechHelper.lastSpeechTime = Long.MAX_VALUE;
                            // Raw capture is chosen only when at least one of the two limits
                            // differs from -1.0 and the device runs API 33 or later. Example:
                            // silenceTimeout 2.0 with maxRecordingLength -1.0 on API 34 takes this
                            // path. The same settings on API 31 go to the SpeechRecognizer path,
                            // which receives no limits here.
                            if ((speechSettings.silenceTimeout != -1.0 || speechSettings.maxRecordingLength != -1.0)
                                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // Raw microphone capture: 16 kHz, mono, 16-bit PCM
                                int minBufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                                // The minimum buffer size from the previous line is reused both
                                // for this record and for the background task, so reads match the
                                // allocated buffer.
                                AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
                                // On failure the listener gets the error before it is cleared, so
                                // the next request can start a session.
                                if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                                    // Code 1 marks a record that failed to initialize; code 2
                                    // below marks a pipe that failed to open.
                                    AnalyticsLogger.getInstance().logSpeechError(1);
                                    speechHelper.listener.reportFailure("Error: failed to start speech recognition");
                                    speechHelper.listener = null;
                                    String message = "Speech recognizer: bad record state: " + record.getState();
                                    ErrorLogger.report(new Throwable(message));
                                    // Releasing here frees the native recorder, since no task will
                                    // ever own it.
                                    record.release();
                                } else {
                                    try {
                                        // The pipe is opened before recording starts, so a failure
                                        // here returns with nothing recording and the recorder
                                        // released.
                                        speechHelper.audioPipe = speechHelper.startListening();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        AnalyticsLogger.getInstance().logSpeechError(2);
                                        speechHelper.listener.reportFailure("Failed to start speech recognition");
                                        speechHelper.listener = null;
                                        record.release();
                                        // Leaving onResult directly is fine because no other work
                                        // follows in this branch.
                                        return;
                                    }
                                    // The start time is captured just before startRecording and
                                    // handed to the task along with the settings.
                                    long startTime = System.currentTimeMillis();
                                    record.startRecording();
                                    // The recording flag is set before the task is submitted, so
                                    // the task sees it already true.
                                    speechHelper.recording = true;
                                    // The read loop runs on BackgroundExecutor, so onResult
                                    // returns without blocking on audio.
                                    BackgroundExecutor.execute(new AudioRecordingTask(speechHelper, minBufferSize, record,
                                            speechSettings, startTime));
                                }
                            } else {
                                // The recognizer is created lazily once and then reused. The
                                // helper itself is registered as its RecognitionListener, so
                                // results land in the same object that holds the listener and
                                // transcript.
                                if (speechHelper.recognizer == null) {
                                    // It is built on the application instance rather than the
                                    // activity.
                                    speechHelper.recognizer = SpeechRecognizer.createSpeechRecognizer(AppSheetApplication.instance);
                                    speechHelper.recognizer.setRecognitionListener(speechHelper);
                                }
                                SpeechRecognizer recognizer = speechHelper.recognizer;
                                Intent intent = new Intent();
                                intent.setAction("android.speech.action.RECOGNIZE_SPEECH");
                                // Partial results are requested so the listener receives interim
                                // text as well as the final result.
                                intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
                                recognizer.startListening(intent);
                            }
                        }
                    } else {
                        // Permission denied, show message to the user
                        ToastHelper.showToast("Microphone permission is needed", Toast.LENGTH_SHORT);
                        AnalyticsLogger.getInstance().logEvent("native_speech_recognition_permission_errors");

                        // Reports the denial back through MainActivity with an empty string and a
                        // false flag.
                        MainActivity.callJsWithFlag(activity, "", false);
                    }
                    return;
                }
                default: {
                    //We only want to proceed with camera initialization
                    //when the permission is already granted.
                    granted = granted == 1 ? 1 : 0;
                    // Every non-zero kind casts here, so the target must be a ScanActivity even
                    // when permission was denied.
                    ScanActivity activity = (ScanActivity) target;
                    if (granted != 0) {
                        // Marks when camera setup began on this activity.
                        activity.startTime = System.currentTimeMillis();
                        String customApiKey = activity.customApiKey;
                        NativeDataCaptureContextSettings settings = NativeDataCaptureContextSettings.create();
                        File noBackupFilesDir = AppContextProvider.getContext().getNoBackupFilesDir();
                        String absolutePath = noBackupFilesDir.getAbsolutePath();
                        String str = Build.VERSION.RELEASE;
                        String str2 = Build.MODEL;
                        String packageName = AppContextProvider.getContext().getPackageName();
                        Context context = AppContextProvider.getContext();
                        // The device id is resolved in this order: the stored value, then
                        // Settings.Secure android_id if it has at least 16 characters, then a
                        // fresh random UUID. Only the random id is persisted. Example: an
                        // android_id of "abc" is discarded. A UUID loses its 4 dashes, leaving 32
                        // hex characters, and gets the fixed 8-character prefix, 40 in total. That
                        // value is saved, so later runs reuse it.
                        SharedPreferences preferences = context.getSharedPreferences("com.scandit.device_id", 0);
                        String string = preferences.getString("device_id", null);
                        if (string == null) {
                            String string2 = Settings.Secure.getString(context.getContentResolver(), "android_id");
                            // Both a missing id and a short one are treated the same way and
                            // replaced by a random id.
                            if (string2 == null || string2.length() < 16) {
                                string2 = null;
                            }
                            string = string2;
                            if (string == null) {
                                string = UUID.randomUUID().toString();
                                string = "bad1d000".concat(StringUtils.replace(string, "-", ""));
                                // apply writes asynchronously, and the id is already in the local
                                // string, so nothing here waits for the write.
                                SharedPreferences.Editor edit = preferences.edit();
                                edit.putString("device_id", string);
                                edit.apply();
                            }
                        }
                        String str3 = string;
                        Context context2 = AppContextProvider.getContext();
                        Signature[] apkContentsSigners = null;
                        // signingInfo can be null. In that case, or when no certificate is found,
                        // the legacy GET_SIGNATURES query below is used.
                        SigningInfo signingInfo = context2.getPackageManager()
                                .getPackageInfo(context2.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                        if (signingInfo != null) {
                            // With several signers every APK content signer is kept. With one
                            // signer only the first history entry is kept.
                            if (signingInfo.hasMultipleSigners()) {
                                apkContentsSigners = signingInfo.getApkContentsSigners();
                            } else {
                                // Only the first certificate of the signing history is used
                                Signature[] history = signingInfo.getSigningCertificateHistory();
                                // An empty history yields null, which also drops to the legacy
                                // query.
                                Signature firstSigner = history.length == 0 ? null : history[0];
                                apkContentsSigners = firstSigner != null ? new Signature[]{firstSigner} : null;
                            }
                        }
                        if (apkContentsSigners == null) {
                            // A null legacy array becomes empty, so the context then receives an
                            // empty fingerprint list rather than null.
                            apkContentsSigners = context2.getPackageManager()
                                    .getPackageInfo(context2.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                            if (apkContentsSigners == null) {
                                apkContentsSigners = new Signature[0];
                            }
                        }
                        List<Signature> signers = ArraysKt.toList(apkContentsSigners);
                        // Lower-case hex SHA-1 fingerprint of each signing certificate
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(signers, 10));
                        // Each signer contributes one fingerprint string, in signer order.
                        for (Signature signature : signers) {
                            // A fresh digest instance per signer avoids carrying state between
                            // certificates.
                            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                            byte[] digest = messageDigest.digest(signature.toByteArray());
                            StringBuilder sb = new StringBuilder();
                            ((Appendable) sb).append((CharSequence) "");
                            // The separator appended between bytes is empty, so the hex pairs are
                            // joined directly. A 20-byte SHA-1 gives 40 characters.
                            int i = 0;
                            for (byte b : digest) {
                                i++;
                                if (i > 1) {
                                    ((Appendable) sb).append((CharSequence) "");
                                }
                                ((Appendable) sb).append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
                            }
                            ((Appendable) sb).append((CharSequence) "");
                            // %02x on a Byte prints its unsigned value in two digits: 10 becomes
                            // "0a" and -1 becomes "ff".
                            arrayList.add(sb.toString());
                        }
                        // Arguments in order: API key, no-backup directory path, OS release, the
                        // literal "native", null, device model, package name, device id, two empty
                        // strings, a copy of the fingerprint list, an asset-backed ResourceLoader,
                        // false and the context settings.
                        NativeDataCaptureContext createWithDeviceName = NativeDataCaptureContext.createWithDeviceName(customApiKey, absolutePath, str, "native", null, str2, packageName, str3, "", "", new ArrayList(arrayList), new com.scandit.datacapture.core.internal.sdk.capture.ResourceLoader(AppContextProvider.getContext().getAssets()), false, settings);

                        NativeDataCaptureContext dataCaptureContext = createWithDeviceName;
                        // Every later object is bound to this one holder: the capture mode, the
                        // view, the frame source and the completion callback.
                        DataCaptureContextHolder carrier = new DataCaptureContextHolder(dataCaptureContext);

                        // This adapter acts as the barcode capture settings. Its target is later
                        // cast to a NativeWrapper holding NativeBarcodeCaptureSettings, and it
                        // supplies per-symbology settings.
                        SwitchAdapter captureSettings = new SwitchAdapter(21);
                        // Eleven symbologies are enabled in total.
                        Set<Symbology> enabledSymbologies = new HashSet<>();
                        enabledSymbologies.add(Symbology.CODABAR);
                        enabledSymbologies.add(Symbology.CODE128);
                        enabledSymbologies.add(Symbology.CODE39);
                        enabledSymbologies.add(Symbology.DATA_MATRIX);
                        enabledSymbologies.add(Symbology.EAN13_UPCA);
                        enabledSymbologies.add(Symbology.EAN8);
                        enabledSymbologies.add(Symbology.QR);
                        enabledSymbologies.add(Symbology.UPCE);
                        enabledSymbologies.add(Symbology.INTERLEAVED_TWO_OF_FIVE);
                        enabledSymbologies.add(Symbology.PDF417);
                        enabledSymbologies.add(Symbology.CODE93);
                        NativeWrapper settingsWrapper = (NativeWrapper) captureSettings.target;
                        // The set is copied into a HashSet pre-sized with mapCapacity before being
                        // handed to the native settings.
                        HashSet<Symbology> symbologies = new HashSet<>(
                                MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(enabledSymbologies, 12)));
                        CollectionsKt.toCollection(enabledSymbologies, symbologies);
                        ((NativeBarcodeCaptureSettings) settingsWrapper.nativeObject).enableSymbologies(symbologies);

                        // The loop collects every length from 4 to 40 inclusive, 37 values.
                        Set<Short> codeLengths = new HashSet<>();
                        for (short s = 4; s <= 40; s = (short) (s + 1)) {
                            codeLengths.add(s);
                        }
                        // The length range is applied only to Code 128, Code 39 and Code 93; the
                        // other symbologies' counts are not touched here.
                        captureSettings.getSymbologySettings(Symbology.CODE128).setActiveSymbolCounts(codeLengths);
                        captureSettings.getSymbologySettings(Symbology.CODE39).setActiveSymbolCounts(codeLengths);
                        captureSettings.getSymbologySettings(Symbology.CODE93).setActiveSymbolCounts(codeLengths);
                        ((NativeSymbologySettings) captureSettings.getSymbologySettings(Symbology.QR).nativeSettings).setColorInvertedEnabled(true);
                        ((NativeSymbologySettings) captureSettings.getSymbologySettings(Symbology.DATA_MATRIX).nativeSettings).setColorInvertedEnabled(true);

                        // The shared power-saving state must be set before this runs. If it is
                        // null, the else branch throws, so no mode, view or UI is created for the
                        // activity.
                        e5.StoredPowerSavingState sharedInstance = BatterySaving.sharedInstance;
                        if (sharedInstance != null) {
                            // The manager pairs the stored state with BatterySavingMode.OFF, and
                            // its lock is a dispatcher built with tag 3 that refers back to the
                            // manager.
                            SessionManager sessionManager = new SessionManager();
                            sessionManager.primary = sharedInstance;
                            sessionManager.secondary = BatterySavingMode.OFF;
                            sessionManager.lock = new CameraSettingsDispatcher(3, sessionManager);

                            //Mode init
                            CaptureMode barcodeCapture = new CaptureMode(carrier, captureSettings, sessionManager);

                            // The mode is registered in the context bridge's cache, keyed by its
                            // native mode, before the mode is set. This way the native object maps
                            // back to this wrapper by the time the asynchronous set completes.
                            NativeContextHolder contextWrapper = carrier.contextWrapper;
                            NativeDataCaptureMode nativeDataCaptureMode = barcodeCapture.getMode();
                            ((NativeBridgeHolder) contextWrapper.bridge).cacheFor(Reflection.getOrCreateKotlinClass(NativeDataCaptureMode.class)).put(nativeDataCaptureMode, barcodeCapture);
                            // Setting the mode is asynchronous. Its completion is handled by a
                            // DispatchRunnable holding the carrier, tag 18 and the mode.
                            NativeWrappedFuture future = ((NativeDataCaptureContext) contextWrapper.nativeContext).setModeAsyncWrapped(nativeDataCaptureMode);

                            FutureUtils.whenComplete(future, new DispatchRunnable(carrier, 18, barcodeCapture));


                            // The activity keeps the mode and listens to it, so scan events reach
                            // the ScanActivity.
                            activity.barcodeCapture = barcodeCapture;
                            barcodeCapture.listeners.add(activity);


                            NativeVideoPreview videoPreview = NativeVideoPreview.create();
                            // The view is built on the same carrier as the mode, which the
                            // consistency check below relies on.
                            DataCaptureView view = new DataCaptureView(activity, carrier, videoPreview);

                            activity.dataCaptureView = view;

                            DataCaptureContextHolder modeContext = barcodeCapture.dataCaptureContext;
                            DataCaptureContextHolder viewContext = view.getDataCaptureContext();

                            // Throws only when both contexts exist and their native contexts
                            // differ; if either is null the check is skipped.
                            if (modeContext != null && viewContext != null && !Intrinsics.areEqual((NativeDataCaptureContext) modeContext.contextWrapper.nativeContext, (NativeDataCaptureContext) viewContext.contextWrapper.nativeContext)) {
                                throw new IllegalStateException("This overlay's mode and view are attached to different data capture contexts!");
                            }

                            // The overlay adapter wraps the native capture object of this same
                            // mode.
                            SwitchAdapter overlayAdapter = new SwitchAdapter(new T3.BarcodeCapture(new NativeWrapper(barcodeCapture.impl.nativeCapture)));
                            // The overlay is registered in the view bridge's cache, added to the
                            // native view, and then added to the Java-side overlay list, keeping
                            // the native and Java views matched.
                            NativeViewHolder nativeViewHolder = view.nativeWrapper;
                            NativeWrapper overlayWrapper = (NativeWrapper) overlayAdapter.target;
                            NativeDataCaptureOverlay nativeDataCaptureOverlay = (NativeDataCaptureOverlay) overlayWrapper.nativeObject;
                            ((NativeBridgeHolder) nativeViewHolder.bridge).cacheFor(Reflection.getOrCreateKotlinClass(NativeDataCaptureOverlay.class)).put(nativeDataCaptureOverlay, overlayAdapter);
                            ((NativeDataCaptureView) nativeViewHolder.nativeView).addOverlay(nativeDataCaptureOverlay);
                            view.overlays.add(overlayAdapter);

                            activity.dataCaptureView.addListener(new ScanViewListener(activity));

                            // The controller must exist before the next lines, which take its
                            // target as a ViewfinderHolder and install its viewfinder on the
                            // overlay.
                            activity.scanAreaController = new Delegate(4, false);

                            NativeBarcodeCaptureOverlay overlay = (NativeBarcodeCaptureOverlay) overlayWrapper.nativeObject;
                            Delegate delegate = activity.scanAreaController;

                            ViewfinderHolder viewfinderWrapper = (ViewfinderHolder) delegate.target;
                            overlay.setViewfinder((NativeViewfinder) viewfinderWrapper.viewfinder);

                            // The world-facing camera is primary and the user-facing camera is the
                            // backup. With neither, the scanner closes. With only one, that camera
                            // is attached and switched ON directly. With both, the choice is left
                            // to CameraChoiceListener.
                            activity.frameSource = CameraFrameSource.forPosition(CameraPosition.WORLD_FACING);
                            // forPosition can return null for a position the device lacks, which
                            // is what the checks below test.
                            CameraFrameSource backupFrameSource = CameraFrameSource.forPosition(CameraPosition.USER_FACING);
                            activity.backupFrameSource = backupFrameSource;
                            CameraFrameSource frameSource = (CameraFrameSource) activity.frameSource;

                            if (frameSource == null || backupFrameSource == null) {
                                if (frameSource == null && backupFrameSource == null) {
                                    //Either the device has no camera, or the SDK has no camera support
                                    ToastHelper.showToast("Camera not available. Can't start scanner.", Toast.LENGTH_SHORT);
                                    // Finishing returns before the button, content view and insets
                                    // are set up.
                                    activity.finish();
                                    return;
                                }
                                // Exactly one source is non-null here. It is attached to the
                                // context and switched ON with a null callback.
                                CameraFrameSource activeSource = frameSource != null ? frameSource : backupFrameSource;
                                DataCaptureContextHolder.applyFrameSource(carrier, activeSource);
                                FrameSourceState desiredState = FrameSourceState.ON;
                                activeSource.switchToState(desiredState, null);
                            } else {
                                // With two cameras, neither source is attached here; the listener
                                // on the view receives both sources and makes that choice.
                                CameraChoiceListener cameraChoiceListener = new CameraChoiceListener(activity, frameSource, backupFrameSource);

                                activity.dataCaptureView.addListener(cameraChoiceListener);
                            }

                            activity.scanModeButton = new ImageButton(activity);


                            activity.scanModeButton.setBackground(null);
                            // Clicks go to an ImageEditAction built with tag 2 and the activity.
                            activity.scanModeButton.setOnClickListener(new ImageEditAction(2, activity));

                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int iconSizeInDp = 40;
                            // dp become pixels as dp * densityDpi / 160, with integer division. At
                            // 480 dpi, 40 dp gives 120 px; at 213 dpi it gives 8520 / 160,
                            // truncated to 53.
                            int iconSizeInPx = iconSizeInDp * displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSizeInPx, iconSizeInPx);
                            // Together with the next rule, this places the button at the top
                            // centre of the view.
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                            DisplayMetrics displayMetrics2 = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
                            int marginInDp = 24;
                            // The same conversion applies: 24 dp at 480 dpi is 72 px, used on all
                            // four sides and passed to the insets callback below.
                            int marginInPx = marginInDp * displayMetrics2.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
                            layoutParams.setMargins(marginInPx, marginInPx, marginInPx, marginInPx);

                            activity.dataCaptureView.addView(activity.scanModeButton, layoutParams);
                            // The mode is read from the stored preference, defaulting to
                            // "FULL_SCREEN". An unknown stored name makes valueOf throw
                            // IllegalArgumentException, which propagates out of onResult.
                            activity.setScanMode(ScanModes.valueOf(AppPreferences.instance.preferences.getString("barcode_scanner_mode_key", "FULL_SCREEN")));

                            // The capture view, with its overlay and button, becomes the whole
                            // content of the activity.
                            activity.setContentView(activity.dataCaptureView);

                            DataCaptureView dataCaptureView = activity.dataCaptureView;
                            // The insets callback receives the same pixel margin used for the
                            // button, and the activity.
                            ViewCallback insetsListener = new ViewCallback(marginInPx, activity);
                            ViewCompat.setOnApplyWindowInsetsListener(dataCaptureView, insetsListener);

                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("sharedInstance");
                            throw null;
                        }
                    } else {
                        // The dialog's confirm and cancel listeners are both built with tag 0 and
                        // this handler.
                        activity.showDialog(activity.getString(R.string.do_you_want_to_enable_camera), FilePaths.resourceText(R.string.for_best_experience),
                                activity.getString(R.string.grant_permission), new DialogClickListener(0, this), new DialogCancelListener(0, this));
                    }
                    return;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the original throwable unchanged; the throw keyword only
            // satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no cast check happens and the original throwable
        // is thrown as is. The RuntimeException return type exists only so callers can write
        // throw.
        throw (T) thrown;
    }

}
