/*
 * Exercises the image markup editor the way the page reaches it: a bridge call on MainActivity
 * asks for a blank image, and the intent MainActivity then starts is replayed into a real
 * ImageEditActivity. Synthetic MotionEvents dispatched to the activity draw, move and zoom
 * elements, which gather in imageEditView.viewModel.items in the order they were drawn. Done
 * writes the image to the path in the photo_path_key extra and returns metrics, and that result
 * can be handed back to MainActivity so the page callback runs. Every test starts with openBlank,
 * which also fills the main and started fields the assertions read later.
 */
package valmeMex.valmeMex.ImageEdit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import app.auth.ImageStorage;
import app.imageedit.ArrowElement;
import app.imageedit.FreeDrawElement;
import app.imageedit.OvalElement;
import app.imageedit.RectElement;
import app.imageedit.ShapeElement;
import app.imageedit.TextElement;
import app.imageedit.ImageEditMetrics;
import app.scan.JeeneeAndroidBridge;
import valmeMex.valmeMex.R;
import valmeMex.valmeMex.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I1-I12: the markup editor as the page opens it: tools, colour, undo, zoom, Done and back. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditActivityTest {
    /**
     * Both are set by openBlank; started is the editor's intent, kept for its photo path and for
     * handing the editor's result back to MainActivity.
     */
    private MainActivity main;
    private Intent started;

    /** The page asks for a blank image to mark up; the editor opens as MainActivity starts it. */
    private ActivityController<ImageEditActivity> openBlank() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JeeneeAndroidBridge bridge = (JeeneeAndroidBridge) shadowOf(main.getWebView()).getJavascriptInterface("JeeneeAndroid");
        // The bridge is told the page script has loaded before the markup request is sent.
        bridge.onJavaScriptLoaded();
        // src BLANK asks for an empty image; the {0} in the callback is later replaced by the
        // stored asset id.
        bridge.editImageMarkup("{\"src\":\"BLANK\",\"callback\":\"onImage('{0}')\",\"saved\":true}");
        // MainActivity may start other activities first, so intents are skipped until the
        // editor's; if none is found, started turns null and the loop throws.
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (!ImageEditActivity.class.getName().equals(started.getComponent().getClassName()));
        ActivityController<ImageEditActivity> controller = Robolectric.buildActivity(ImageEditActivity.class, started).setup();
        // Runs the work the editor posted while starting, such as layout and image loading, before
        // the test touches its views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Builds a one-pointer event and dispatches it through the activity's window, as a real touch
     * would arrive; events of one gesture share downTime.
     */
    private static void touch(ImageEditActivity editor, int action, float x, float y, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        editor.dispatchTouchEvent(event);
        event.recycle();
    }

    /** One finger from (x0, y0) to (x1, y1). */
    private static void drag(ImageEditActivity editor, float x0, float y0, float x1, float y1) {
        // The shared down time lies a second in the past, and the midpoint move gives the gesture
        // two moves before it lifts.
        long down = SystemClock.uptimeMillis() - 1000;
        touch(editor, MotionEvent.ACTION_DOWN, x0, y0, down);
        touch(editor, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, down);
        touch(editor, MotionEvent.ACTION_MOVE, x1, y1, down);
        touch(editor, MotionEvent.ACTION_UP, x1, y1, down);
    }

    /** An event of two fingers at the given x positions on one line. */
    private static void twoFingers(ImageEditActivity editor, int action, long down, float y, float xa, float xb) {
        // Pointer ids 0 and 1 as finger tools with pressure and size 1; the caller must encode
        // pointer index 1 into ACTION_POINTER_DOWN for the second finger.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {xa, xb};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Two pointers with x and y precision 1 and the remaining meta, button, edge, device,
        // source and flag fields 0.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        editor.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void strokeIsDrawnIntoTheSavedImageAndThePageGetsTheResult() throws InterruptedException {
        ImageEditActivity editor = openBlank().get();
        String path = started.getStringExtra("photo_path_key");
        editor.findViewById(R.id.button_freedraw_tool).performClick();
        // Draws from the centre of the view, so the whole stroke lands on the image.
        float x = editor.imageEditView.getWidth() / 2f;
        float y = editor.imageEditView.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(editor, MotionEvent.ACTION_DOWN, x, y, down);
        touch(editor, MotionEvent.ACTION_MOVE, x + 30, y + 10, down);
        touch(editor, MotionEvent.ACTION_MOVE, x + 60, y + 40, down);
        touch(editor, MotionEvent.ACTION_UP, x + 60, y + 40, down);
        // One gesture with the free-draw tool adds exactly one FreeDrawElement and enables undo.
        assertEquals(1, editor.imageEditView.viewModel.items.size());
        assertTrue(editor.imageEditView.viewModel.items.get(0) instanceof FreeDrawElement);
        assertTrue(editor.undoButton.isEnabled());
        FreeDrawElement stroke = (FreeDrawElement) editor.imageEditView.viewModel.items.get(0);
        // Path bounds and stroke width are taken before Done so the on-screen stroke can be
        // compared afterwards.
        RectF drawn = new RectF();
        stroke.path.computeBounds(drawn, true);
        float width = stroke.paint.getStrokeWidth();

        editor.doneButton.performClick();
        assertTrue(editor.isFinishing());
        // the copy drawn into the saved image leaves the stroke on screen as it is
        RectF after = new RectF();
        stroke.path.computeBounds(after, true);
        assertEquals(drawn, after);
        assertEquals(width, stroke.paint.getStrokeWidth(), 0f);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        ImageEditMetrics metrics = (ImageEditMetrics) result.getSerializableExtra("metrics_values_key");
        assertEquals(1, metrics.freeDrawCounter);
        // The Robolectric shadow bitmap records its drawing calls in its description, so a Path
        // entry shows the stroke was drawn onto the background.
        assertTrue(shadowOf(editor.imageEditView.backgroundBitmap).getDescription().contains("Path"));
        // Only the bounds are decoded, enough to read the saved file's width and height.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        assertEquals(1040, size.outWidth);
        assertEquals(840, size.outHeight);

        // Hands the editor's result to MainActivity as if the editor had returned, then idles so
        // the callback is evaluated.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(main.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("onImage('") && script.endsWith("')"));
        // Strips the callback wrapper, leaving the asset id that replaced {0}.
        String assetId = script.substring("onImage('".length(), script.length() - 2);
        File stored = new File(ImageStorage.getAssetUrl(assetId));
        // The copy is stored asynchronously; this waits while saves are pending, 100 times 50 ms,
        // at most 5 s.
        for (int i = 0; i < 100 && ImageStorage.pendingSaves.get() > 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(stored.isFile());
        // The stored copy's folder is the app id, relative to the working directory: remove it.
        stored.delete();
        stored.getParentFile().delete();
    }

    @Test
    public void aContentLocationThatCannotBeWrittenIsNotReportedAsSaved() {
        ImageEditActivity editor = openBlank().get();
        editor.photoPath = "content://valmeMex.nowhere/edit.jpg";
        editor.doneButton.performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void backAsksBeforeLeavingAndDiscardCancels() {
        ImageEditActivity editor = openBlank().get();
        // Back first asks for confirmation and leaves the editor open.
        editor.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertFalse(editor.isFinishing());
        // The positive button discards: the editor finishes cancelled and deletes the file at the
        // photo path.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertFalse(new File(started.getStringExtra("photo_path_key")).exists());
    }

    @Test
    public void toolsDrawTheirShapesInThePickedInkAndUndoRemovesTheLast() {
        ImageEditActivity editor = openBlank().get();
        float x = editor.imageEditView.getWidth() / 2f;
        float y = editor.imageEditView.getHeight() / 2f;
        // Red ink is picked first, so every element drawn afterwards carries the colour
        // 0xFFEA4335.
        editor.findViewById(R.id.ink_red).performClick();
        // Arrow, shape and highlight tools in turn give an ArrowElement, a RectElement and an
        // OvalElement, checked in that order below.
        editor.findViewById(R.id.button_arrow_tool).performClick();
        drag(editor, x - 80, y - 60, x + 80, y - 60);
        editor.findViewById(R.id.button_shape_tool).performClick();
        drag(editor, x - 40, y, x + 40, y + 30);
        editor.findViewById(R.id.button_highlight_tool).performClick();
        drag(editor, x - 40, y + 50, x + 40, y + 90);

        List<ShapeElement> items = editor.imageEditView.viewModel.items;
        assertEquals(3, items.size());
        assertTrue(items.get(0) instanceof ArrowElement);
        assertTrue(items.get(1) instanceof RectElement);
        assertTrue(items.get(2) instanceof OvalElement);
        for (ShapeElement item : items) {
            assertFalse(item.isEmpty());
            assertEquals(0xFFEA4335, item.paint.getColor());
        }
        // At the starting zoom the rectangle's bounds are the drag's start and end points exactly.
        assertEquals(new RectF(x - 40, y, x + 40, y + 30), ((RectElement) items.get(1)).bounds);

        // Undo removes only the last element, the oval, leaving the rectangle last.
        editor.undoButton.performClick();
        assertEquals(2, items.size());
        assertTrue(items.get(1) instanceof RectElement);
    }

    @Test
    public void textToolAddsTheTypedText() {
        ImageEditActivity editor = openBlank().get();
        editor.textToolButton.performClick();
        // The text tool switches to mode 7; confirming the typed text with Done adds a TextElement
        // and returns to mode 1.
        assertEquals(7, editor.toolMode);
        editor.textEditor.setText("Shelf 4");
        editor.textEditor.onEditorAction(EditorInfo.IME_ACTION_DONE);

        List<ShapeElement> items = editor.imageEditView.viewModel.items;
        assertEquals(1, items.size());
        assertEquals("Shelf 4", ((TextElement) items.get(0)).text);
        assertEquals(1, editor.toolMode);

        // the copy made for saving leaves the text on screen as it is
        float width = items.get(0).paint.getStrokeWidth();
        // Building the elements for saving must leave the on-screen text's paint width unchanged.
        editor.imageEditView.getElementsForSaving();
        assertEquals(width, items.get(0).paint.getStrokeWidth(), 0f);
    }

    @Test
    public void touchedElementIsDraggedAndTwoFingersZoom() {
        ImageEditActivity editor = openBlank().get();
        float x = editor.imageEditView.getWidth() / 2f;
        float y = editor.imageEditView.getHeight() / 2f;
        View shapeTool = editor.findViewById(R.id.button_shape_tool);
        shapeTool.performClick();
        drag(editor, x - 40, y - 20, x + 40, y + 20);
        // The second click leaves shape drawing, so the next drag moves the touched element
        // instead of drawing one.
        shapeTool.performClick();
        RectElement rect = (RectElement) editor.imageEditView.viewModel.items.get(0);

        // The drag starts inside the rectangle and moves it by (20, 10): its bounds go from (x-40,
        // y-20, x+40, y+20) to (x-20, y-10, x+60, y+30).
        drag(editor, x, y, x + 20, y + 10);
        assertEquals(new RectF(x - 20, y - 10, x + 60, y + 30), rect.bounds);
        assertEquals(1, editor.toolMode);

        long down = SystemClock.uptimeMillis();
        // The first finger goes down at y-100, above the moved rectangle's top at y-10, so no
        // element is grabbed.
        touch(editor, MotionEvent.ACTION_DOWN, x - 50, y - 100, down);
        // The fingers start 100 px apart; spreading them to 200 px doubles the zoom, and the 80 px
        // wide rectangle then reports 160 px.
        twoFingers(editor, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), down, y - 100, x - 50, x + 50);
        twoFingers(editor, MotionEvent.ACTION_MOVE, down, y - 100, x - 100, x + 100);
        float[] zoom = new float[9];
        editor.imageEditView.zoomMatrix.getValues(zoom);
        assertEquals(2f, zoom[Matrix.MSCALE_X], 0.001f);
        assertEquals(160f, rect.bounds.width(), 0.001f);
    }

    @Test
    public void marksSurviveRotation() {
        ActivityController<ImageEditActivity> controller = openBlank();
        ImageEditActivity editor = controller.get();
        float x = editor.imageEditView.getWidth() / 2f;
        float y = editor.imageEditView.getHeight() / 2f;
        editor.findViewById(R.id.button_freedraw_tool).performClick();
        drag(editor, x, y, x + 50, y + 50);

        Configuration landscape = new Configuration(editor.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A configuration change recreates the activity; the new instance must still hold the one
        // stroke drawn before it.
        ImageEditActivity rotated = controller.configurationChange(landscape).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(editor, rotated);
        assertEquals(1, rotated.imageEditView.viewModel.items.size());
    }

    @Test
    public void windowInsetsPlaceTheControls() {
        ImageEditActivity editor = openBlank().get();
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build();
        // Insets of 24 at the top and 48 at the bottom must become the begin of the top_line guide
        // and the end of the bottom_line guide.
        ViewCompat.dispatchApplyWindowInsets(editor.imageEditView, insets);
        assertEquals(24, ((ConstraintLayout.LayoutParams) editor.findViewById(R.id.top_line).getLayoutParams()).guideBegin);
        assertEquals(48, ((ConstraintLayout.LayoutParams) editor.findViewById(R.id.bottom_line).getLayoutParams()).guideEnd);
    }
}
