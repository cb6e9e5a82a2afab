package valmeMex.valmeMex.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import androidx.core.content.FileProvider;

import app.auth.ImageStorage;
import app.runtime.StorageUploadManager;
import app.runtime.StorageUploadSession;
import app.scan.JeeneeAndroidBridge;
import storageserver.LocalStorageServer;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase;
import valmeMex.valmeMex.activities.MainActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the storage-server stand-in and MainActivity with its page loaded; the page's part is the bridge. */
public abstract class MediaTestBase {
    protected LocalStorageServer server;
    protected MainActivity activity;
    protected JeeneeAndroidBridge bridge;
    protected ShadowWebView web;

    @Before
    public void startAppAndServer() throws Exception {
        resetProcessState();
        server = new LocalStorageServer(0, null);
        System.setProperty("storage.server.url", server.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = shadowOf(activity.getWebView());
        bridge = (JeeneeAndroidBridge) web.getJavascriptInterface("JeeneeAndroid");
        bridge.onJavaScriptLoaded();
        idle();
    }

    /**
     * The sandbox keeps static state from test to test: forget the paths and database of the
     * previous test's application, and sign out of storage.
     */
    private static void resetProcessState() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field database = StorageUploadSessionDataBase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        StorageUploadManager.getInstance().auth.signOut();
        StorageUploadManager.getInstance().cachedToken = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until condition holds (at most 15 s). */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static StorageUploadSession session(String token) {
        return StorageUploadSessionDataBase.getInstance().getSharedState().getUploadSession(token);
    }

    protected static String status(String token) {
        StorageUploadSession session = session(token);
        return session == null ? null : session.status;
    }

    /** A small JPEG picture. */
    protected static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Does the camera's part: writes bytes to the file behind the capture target that the app
     * made for the current request (the FileProvider URI it put in EXTRA_OUTPUT).
     */
    protected void cameraWrites(byte[] bytes) throws Exception {
        File target = new File(ImageStorage.getAssetUrl(activity.currentMediaObject.mediaUrl));
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), bytes);
    }

    /** Another app's content: URI that the picker hands back, reading bytes. */
    protected static Uri picked(String name, byte[] bytes) {
        Uri uri = Uri.parse("content://com.example.gallery/media/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    /**
     * The page asks for a photo (json), the camera takes picture and the app stores it; returns
     * the photo's asset id.
     */
    protected String takePhoto(String json, byte[] picture) throws Exception {
        bridge.takePhoto(json);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        cameraWrites(picture);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        return activity.currentMediaObject.mediaUrl;
    }

    protected static byte[] red() {
        return jpeg(Color.RED);
    }
}
