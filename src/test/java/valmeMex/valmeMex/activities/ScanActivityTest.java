/*
 * Drives ScanActivity under Robolectric the way the web page reaches it. MainActivity's
 * JeeneeAndroid bridge is told the script loaded and is asked to scan with a callback template and
 * a licence key, and the intent MainActivity starts for result then builds the scan screen. The
 * camera's frames come from a PNG whose path sits in a system property; the PNG is drawn from a
 * ZXing QR code or from a blank matrix, and the property is cleared after each test. Recognition
 * is driven by hand: the camera's captured frame is passed straight to the native capture. The
 * tests cover a refused licence, delivery of a code to the page's callback, ignored frames, the
 * camera permission dialog, the scan-mode button, and pause, resume and back.
 */
package valmeMex.valmeMex.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCapture;
import com.scandit.datacapture.core.internal.sdk.capture.NativeContextStatus;
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.scandit.datacapture.core.internal.sdk.source.NativeAndroidCamera;
import com.scandit.datacapture.core.internal.sdk.ui.viewfinder.NativeRectangularViewfinder;
import com.scandit.datacapture.core.source.FrameSourceState;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.camera5.CameraFrameSource;
import app.pipeline.ViewfinderHolder;
import app.scan.JeeneeAndroidBridge;
import helpers.AppPreferences;
import valmeMex.valmeMex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1-S6: ScanActivity as the page starts it through JeeneeAndroid.scanCode. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * Gives each test a fresh directory for its camera images and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by startScanFromPage and kept so a test can hand the scan's result back to the screen
     * that started it and read the JavaScript it then runs.
     */
    private MainActivity main;
    /**
     * The intent MainActivity started for result; receiveResult needs this same intent to route
     * the result back.
     */
    private Intent scanIntent;

    /**
     * Without this, a test that never calls cameraShows would still capture the previous test's
     * picture.
     */
    @After
    public void clearCamera() {
        System.clearProperty(NativeAndroidCamera.IMAGE_PROPERTY);
    }

    /** The page's part: the script is loaded, then it asks for a scan. Returns the scan screen. */
    private ActivityController<ScanActivity> startScanFromPage(boolean cameraGranted) {
        // With no grant, the scan screen starts without camera permission, which the dialog test
        // depends on.
        if (cameraGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JeeneeAndroidBridge page = (JeeneeAndroidBridge) shadowOf(main.getWebView()).getJavascriptInterface("JeeneeAndroid");
        page.onJavaScriptLoaded();
        // The callback template keeps its {0} placeholder, which is later filled with the
        // recognised text. The second argument is the licence key that the capture context is
        // expected to carry.
        page.scanCode("onScan('{0}')", "key-from-page");
        // Pops the intent MainActivity started; building ScanActivity from it gives the scan
        // screen the extras the page sent. setup() runs create, start and resume.
        scanIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ScanActivity.class, scanIntent).setup();
    }

    /** The camera's frames come from this image: a QR code of text, or a blank page for null. */
    private void cameraShows(String text) throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // BitMatrix(300) is a 300 by 300 matrix with no bits set, so a null text gives an
        // all-white image with no code. Otherwise QRCodeWriter renders the text at 300 by 300.
        BitMatrix matrix = text == null ? new BitMatrix(300) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Set bits become black pixels and clear bits white, so the image is a
                // black-on-white code.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        // The camera reads the picture from this path when it captures a frame; the property stays
        // set until clearCamera runs.
        System.setProperty(NativeAndroidCamera.IMAGE_PROPERTY, file.getPath());
    }

    /**
     * Reaches through the frame source to its native camera; the cast holds only while the scan
     * screen uses a CameraFrameSource.
     */
    private static NativeAndroidCamera camera(ScanActivity scan) {
        return (NativeAndroidCamera) ((CameraFrameSource) scan.frameSource).camera.nativeCamera;
    }

    /** The recognition step, behind the licence check: the capture processes the camera's frame. */
    private static void recognise(ScanActivity scan) {
        ((NativeBarcodeCapture) scan.barcodeCapture.impl.nativeCapture).processFrame(camera(scan).captureFrame());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string exactly.
     * contentEquals compares against any CharSequence, so a styled getText still matches. A
     * message inside nested layouts is found by recursing into each ViewGroup's children.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theRefusedLicenceStopsTheScanWithTheCameraRunning() throws Exception {
        cameraShows("4006381333931");
        ScanActivity scan = startScanFromPage(true).get();
        // Runs any work posted to the main looper before the context's status and the view's text
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        NativeDataCaptureContext context = (NativeDataCaptureContext) scan.dataCaptureView.getDataCaptureContext().contextWrapper.nativeContext;
        assertEquals("key-from-page", context.licenseKey);
        // The status message shown inside the capture view must be the context's own status
        // message.
        assertEquals(NativeContextStatus.LICENCE_REFUSED, context.getStatus().code);
        assertTrue(showsText(scan.dataCaptureView, context.getStatus().message));
        // The world-facing camera runs and gives the context a frame, but no capture sees it.
        scan.frameSource.switchToState(FrameSourceState.OFF, null);
        // After the refusal the camera can still be switched off and on again and reports ON. Even
        // though the image holds a barcode, the capture session has no newly recognised barcode.
        scan.frameSource.switchToState(FrameSourceState.ON, null);
        assertEquals(FrameSourceState.ON, scan.frameSource.getState());
        assertNull(((NativeBarcodeCapture) scan.barcodeCapture.impl.nativeCapture).getSession().getNewlyRecognizedBarcode());
        assertEquals(FrameSourceState.OFF, scan.backupFrameSource.getState());
        // Nothing was recognised, so the screen stays open and keeps the default cancelled result.
        assertFalse(scan.scanFinished);
        assertFalse(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }

    @Test
    public void aRecognisedBarcodeGoesToThePageCallback() throws Exception {
        cameraShows("PART-42 x&y");
        ScanActivity scan = startScanFromPage(true).get();
        recognise(scan);

        ShadowActivity shadow = shadowOf(scan);
        // The OK result is set and the camera turned off as soon as the code is recognised.
        // Finishing comes later; 300 ms of main-looper time is enough here.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(FrameSourceState.OFF, scan.frameSource.getState());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(scan.isFinishing());

        // Hands the result to MainActivity as the platform would. {0} receives the text
        // URL-encoded, so "PART-42 x&y" becomes "PART-42%20x%26y", with the space as %20 and the
        // ampersand as %26.
        shadowOf(main).receiveResult(scanIntent, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("onScan('PART-42%20x%26y')", shadowOf(main.getWebView()).getLastEvaluatedJavascript());
    }

    @Test
    public void framesWithoutABarcodeAndBarcodesAfterTheFirstAreIgnored() throws Exception {
        cameraShows(null);
        ActivityController<ScanActivity> controller = startScanFromPage(true);
        ScanActivity scan = controller.get();
        // A blank frame yields no code: nothing finishes, the result stays cancelled, and the
        // camera stays on.
        recognise(scan);
        assertFalse(scan.scanFinished);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        assertEquals(FrameSourceState.ON, scan.frameSource.getState());

        cameraShows("first");
        recognise(scan);
        // A resume enables the capture again; the camera is turned on by hand.
        controller.pause().resume();
        scan.frameSource.switchToState(FrameSourceState.ON, null);
        cameraShows("second");
        // The second code is processed after capture was re-enabled, but the result still holds
        // "first" and the unfilled template. Only the first recognised code becomes the result.
        recognise(scan);
        assertEquals("first", shadowOf(scan).getResultIntent().getStringExtra("text"));
        assertEquals("onScan('{0}')", shadowOf(scan).getResultIntent().getStringExtra("callback"));
    }

    @Test
    public void aDeniedCameraShowsTheDialogAndItsButtonClosesTheScreen() {
        ScanActivity scan = startScanFromPage(false).get();
        // Passes a denied camera answer for request code 0 straight to the activity.
        scan.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(scan.getString(R.string.do_you_want_to_enable_camera), shadowOf(dialog).getTitle().toString());
        // No capture view is built when the camera is refused.
        assertNull(scan.dataCaptureView);
        // Clicking the positive button and running the looper closes the screen with a cancelled
        // result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }

    @Test
    public void theModeButtonSwitchesTheScanModeAndStoresIt() {
        ScanActivity scan = startScanFromPage(true).get();
        // The viewfinder is reached through the scan-area controller's target, which this cast
        // requires to be a ViewfinderHolder.
        NativeRectangularViewfinder viewfinder = (NativeRectangularViewfinder) ((ViewfinderHolder) scan.scanAreaController.target).viewfinder;
        // Mode 1 starts with a viewfinder width of 0.8. One click moves to mode 2, sets the width
        // to 1.0, counts the switch in scanCount, and stores "FOCUSED_SCAN" under
        // "barcode_scanner_mode_key".
        assertEquals(1, scan.scanMode);
        assertEquals(0.8f, viewfinder.width.value, 0f);

        scan.scanModeButton.performClick();
        assertEquals(2, scan.scanMode);
        assertEquals(1, scan.scanCount);
        assertEquals(1.0f, viewfinder.width.value, 0f);
        assertEquals("FOCUSED_SCAN", AppPreferences.instance.preferences.getString("barcode_scanner_mode_key", null));

        // A second click returns to mode 1 and stores "FULL_SCREEN", so the button alternates
        // between the two modes.
        scan.scanModeButton.performClick();
        assertEquals(1, scan.scanMode);
        assertEquals("FULL_SCREEN", AppPreferences.instance.preferences.getString("barcode_scanner_mode_key", null));
    }

    @Test
    public void pauseAndResumeStopAndRestartCameraAndCaptureAndBackCloses() {
        ActivityController<ScanActivity> controller = startScanFromPage(true);
        ScanActivity scan = controller.get();
        // Captured before pausing so the same native capture's enabled flag can be checked across
        // pause and resume.
        NativeBarcodeCapture capture = (NativeBarcodeCapture) scan.barcodeCapture.impl.nativeCapture;

        // Pause turns the camera off and disables capture; resume turns both back on.
        controller.pause();
        assertEquals(FrameSourceState.OFF, scan.frameSource.getState());
        assertFalse(capture.enabled);
        controller.resume();
        assertEquals(FrameSourceState.ON, scan.frameSource.getState());
        assertTrue(capture.enabled);

        // Back through the dispatcher closes the screen with no result set, which reads as
        // cancelled.
        scan.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }
}
