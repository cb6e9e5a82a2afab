/*
 * Runs BarcodeScannerActivity against a camera whose frames come from an image file named by a
 * system property, so CameraX binding and ML Kit detection work on real pixels under Robolectric.
 * cameraSees draws a QR code, or plain white, into a temporary PNG and points the property at it;
 * noFrames clears the property after each test. Binding, detection and torch changes complete
 * outside the test thread, so tests poll with runUntil, which advances the main looper in 50 ms
 * steps until a condition holds or time runs out. Results are read from the scanner's fields, from
 * the script MainActivity's WebView evaluated and from the stored preferences.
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

import androidx.camera.core.CameraSelector;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.x1Technologies.valmeMex.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.scan.JeeneeAndroidBridge;
import cameradevice.ImageFileCameraConfig;
import helpers.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1-B8: the CameraX + ML Kit barcode scanner, its camera fed with an image file. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerActivityTest {

    @After
    public void noFrames() {
        // Cleared after every test so the next test's camera does not read a frame left over from
        // this one.
        System.clearProperty(ImageFileCameraConfig.FRAMES_PROPERTY);
    }

    /** A 640x480 camera frame: a QR code of the text, or plain white when text is null. */
    private static void cameraSees(String text) throws Exception {
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        // The code is encoded at the full frame size; each set module becomes a black pixel and
        // the rest stays white.
        BitMatrix matrix = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 640, 480);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                image.setRGB(x, y, matrix != null && matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The frame file is removed when the JVM exits, not at the end of the test.
        File file = File.createTempFile("frame", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty(ImageFileCameraConfig.FRAMES_PROPERTY, file.getPath());
    }

    /** Runs the main looper (and lets the camera and detection threads work) until done or 20 s. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        runUntil(done, 20_000);
    }

    /**
     * The loop ends silently at the deadline, so callers must assert the condition themselves
     * afterwards; the 20 ms sleep gives the other threads time to work.
     */
    private static void runUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static ActivityController<BarcodeScannerActivity> startScanner(boolean granted) throws InterruptedException {
        // Granting has to happen before the activity is built, because the scanner checks the
        // permission during setup.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarcodeScannerActivity.class)
                .putExtra("callback", "onScan('{0}')");
        ActivityController<BarcodeScannerActivity> controller =
                Robolectric.buildActivity(BarcodeScannerActivity.class, intent).setup();
        // Without the permission no camera is bound, so the wait is skipped and the activity is
        // left asking for permission.
        if (granted) {
            BarcodeScannerActivity activity = controller.get();
            runUntil(() -> activity.bound);
            assertTrue("camera bound", activity.bound);
        }
        return controller;
    }

    /** The page's scanBarcode call: returns the intent that MainActivity starts the scanner with. */
    private static Intent scanFromThePage(MainActivity main) {
        JeeneeAndroidBridge page = (JeeneeAndroidBridge) shadowOf(main.getWebView()).getJavascriptInterface("JeeneeAndroid");
        page.onJavaScriptLoaded();
        page.scanBarcode("onScan('{0}')");
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    @Test
    public void scanBarcodeReturnsTheTextToThePageCallbackAfterThreeDetections() throws Exception {
        // Every media source reports a 60 s duration, so the shadow beep player can be prepared
        // and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        cameraSees("VALME-4711");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView web = shadowOf(main.getWebView());
        Intent started = scanFromThePage(main);
        assertEquals(BarcodeScannerActivity.class.getName(), started.getComponent().getClassName());

        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, started).setup().get();
        // The scanner finishes by itself once a code has been detected often enough.
        runUntil(scanner::isFinishing);

        assertTrue(scanner.isFinishing());
        // Two detections counted, the third one returned.
        assertEquals(2, scanner.scanResults.get("VALME-4711"));
        // A detection plays the beep.
        assertTrue(shadowOf(scanner.beepPlayer).getState() == ShadowMediaPlayer.State.STARTED);
        String log = web.getLastEvaluatedJavascript();
        // Before finishing, the scanner logs the scan to the page, naming the MLKit scanner and
        // the QR Code format.
        assertTrue(log, log.startsWith("JeeneeBrowserAPI.log.barcodeScan(") && log.contains("\"MLKit scanner\"")
                && log.contains("\"QR Code\""));
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("VALME-4711", result.getStringExtra("text"));

        // Hands the result back as if the scanner had returned; MainActivity puts the text into
        // the page callback.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onScan('VALME-4711')", web.getLastEvaluatedJavascript());
    }

    @Test
    public void aFrameWithoutBarcodeReturnsNothingAndCloseFinishesWithoutResult() throws Exception {
        cameraSees(null);
        BarcodeScannerActivity scanner = startScanner(true).get();
        // Once frames arrive, the preview width matches the 640 px frame.
        runUntil(() -> scanner.previewWidth != 0);
        assertEquals(640, scanner.previewWidth);
        // A few seconds of frames of the blank image.
        runUntil(scanner::isFinishing, 3_000);
        assertFalse(scanner.isFinishing());
        assertTrue(scanner.scanResults.isEmpty());

        // Closing returns RESULT_CANCELED with no text.
        scanner.closeButton.performClick();
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }

    @Test
    public void deniedCameraShowsTheDialogAndItsButtonFinishes() throws Exception {
        BarcodeScannerActivity scanner = startScanner(false).get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        // The permission result is delivered by hand with request code 100.
        scanner.onRequestPermissionsResult(100, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // After a denial the detector is never created.
        assertNull(scanner.barcodeScanner);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());

        // An interrupted request comes back without grants: a denial too.
        BarcodeScannerActivity interrupted = startScanner(false).get();
        interrupted.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(interrupted.barcodeScanner);
    }

    @Test
    public void modeButtonTogglesTheScanModeAndStoresIt() throws Exception {
        BarcodeScannerActivity scanner = startScanner(false).get();
        // The default mode is 1; a tap switches to mode 2, focuses the overlay, changes the icon
        // and stores FOCUSED_SCAN, all without camera permission.
        assertEquals(1, scanner.scanMode);
        scanner.modeButton.performClick();
        assertEquals(2, scanner.scanMode);
        assertTrue(scanner.graphicOverlay.focusedMode);
        assertEquals(R.drawable.ic_vector_focus, shadowOf(scanner.modeButton.getDrawable()).getCreatedFromResId());
        assertEquals("FOCUSED_SCAN", AppPreferences.instance.preferences.getString("barcode_scanner_mode_key", null));
        assertEquals(1, scanner.scanCount);
    }

    @Test
    public void torchButtonTurnsTheTorchOnAndOff() throws Exception {
        BarcodeScannerActivity scanner = startScanner(true).get();
        assertEquals(View.VISIBLE, scanner.torchButton.getVisibility());
        scanner.torchButton.performClick();
        // The button's activated state follows the camera's torch state, which changes
        // asynchronously, so the test waits before reading torchState.
        runUntil(() -> scanner.torchButton.isActivated());
        assertEquals(Integer.valueOf(1), scanner.torchState.getValue());
        assertTrue(scanner.torchButton.isActivated());
        scanner.torchButton.performClick();
        runUntil(() -> !scanner.torchButton.isActivated());
        assertEquals(Integer.valueOf(0), scanner.torchState.getValue());
    }

    @Test
    public void switchButtonReadsThroughTheFrontCameraAndTheNextScannerStartsOnIt() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        cameraSees(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView web = shadowOf(main.getWebView());
        Intent started = scanFromThePage(main);
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, started).setup().get();
        runUntil(() -> scanner.bound);
        // Without a stored direction the scanner starts on the back camera.
        assertEquals(CameraSelector.DEFAULT_BACK_CAMERA, scanner.lensFacing);

        // The back camera, already bound, keeps its blank frames; the front one sees the code.
        cameraSees("FRONT-B6");
        // Switching binds the front camera and stores the direction as true.
        scanner.findViewById(R.id.barcodescanner_switch_camera).performClick();
        assertEquals(CameraSelector.LENS_FACING_FRONT, scanner.camera.getCameraInfo().getLensFacing());
        // The front camera has no flash unit.
        assertEquals(View.GONE, scanner.torchButton.getVisibility());
        assertTrue(AppPreferences.instance.preferences.getBoolean("barcode_scanner_camera_direction_key", false));
        runUntil(scanner::isFinishing);
        // The scanner's own result code and intent are forwarded to MainActivity.
        shadowOf(main).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onScan('FRONT-B6')", web.getLastEvaluatedJavascript());

        // A new scanner reads the stored direction and binds the front camera straight away.
        BarcodeScannerActivity next = startScanner(true).get();
        assertEquals(CameraSelector.LENS_FACING_FRONT, next.camera.getCameraInfo().getLensFacing());
    }

    @Test
    public void stopReleasesTheBeepAndDestroyClosesTheDetector() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        cameraSees("B7");
        ActivityController<BarcodeScannerActivity> controller = startScanner(true);
        BarcodeScannerActivity scanner = controller.get();
        runUntil(scanner::isFinishing);
        // The beep player exists after a detection; stopping the activity sets it to null.
        assertTrue(scanner.beepPlayer != null);
        controller.pause().stop();
        assertNull(scanner.beepPlayer);
        // Destroying the activity closes the detector, which is then tested with a tiny NV21
        // image.
        controller.destroy();
        // A closed detector refuses frames.
        assertFalse(scanner.barcodeScanner.process(
                InputImage.fromByteArray(new byte[4], 2, 2, 0, InputImage.IMAGE_FORMAT_NV21)).isSuccessful());
    }

    @Test
    public void backFinishesTheScanner() throws Exception {
        BarcodeScannerActivity scanner = startScanner(false).get();
        // Back finishes the scanner even while the permission request is still open.
        scanner.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(scanner.isFinishing());
    }
}
