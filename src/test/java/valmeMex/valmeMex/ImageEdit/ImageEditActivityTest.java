package valmeMex.valmeMex.ImageEdit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import app.imageedit.FreeDrawElement;
import app.imageedit.ImageEditMetrics;
import app.scan.JeeneeAndroidBridge;
import valmeMex.valmeMex.R;
import valmeMex.valmeMex.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I1, I2, I9, I10: the markup editor as the page opens it, a stroke, Done and back. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditActivityTest {
    private MainActivity main;
    private Intent started;

    /** The page asks for a blank image to mark up; the editor opens as MainActivity starts it. */
    private ActivityController<ImageEditActivity> openBlank() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) shadowOf(main.getWebView()).getJavascriptInterface("JeeneeAndroid");
        bridge.onJavaScriptLoaded();
        bridge.editImageMarkup("{\"src\":\"BLANK\",\"callback\":\"onImage('{0}')\",\"saved\":true}");
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (!ImageEditActivity.class.getName().equals(started.getComponent().getClassName()));
        ActivityController<ImageEditActivity> controller = Robolectric.buildActivity(ImageEditActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void touch(ImageEditActivity editor, int action, float x, float y, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        editor.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void strokeIsDrawnIntoTheSavedImageAndThePageGetsTheResult() {
        ImageEditActivity editor = openBlank().get();
        String path = started.getStringExtra("photo_path_key");
        editor.findViewById(R.id.button_freedraw_tool).performClick();
        float x = editor.imageEditView.getWidth() / 2f;
        float y = editor.imageEditView.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(editor, MotionEvent.ACTION_DOWN, x, y, down);
        touch(editor, MotionEvent.ACTION_MOVE, x + 30, y + 10, down);
        touch(editor, MotionEvent.ACTION_MOVE, x + 60, y + 40, down);
        touch(editor, MotionEvent.ACTION_UP, x + 60, y + 40, down);
        assertEquals(1, editor.imageEditView.m.items.size());
        assertTrue(editor.imageEditView.m.items.get(0) instanceof FreeDrawElement);
        assertTrue(editor.undoButton.isEnabled());

        editor.doneButton.performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        ImageEditMetrics metrics = (ImageEditMetrics) result.getSerializableExtra("metrics_values_key");
        assertEquals(1, metrics.freeDrawCounter);
        assertTrue(shadowOf(editor.imageEditView.backgroundBitmap).getDescription().contains("Path"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        assertEquals(1040, size.outWidth);
        assertEquals(840, size.outHeight);

        shadowOf(main).receiveResult(started, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(main.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("onImage('") && !script.equals("onImage('')"));
    }

    @Test
    public void backAsksBeforeLeavingAndDiscardCancels() {
        ImageEditActivity editor = openBlank().get();
        editor.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertFalse(editor.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertFalse(new File(started.getStringExtra("photo_path_key")).exists());
    }
}
