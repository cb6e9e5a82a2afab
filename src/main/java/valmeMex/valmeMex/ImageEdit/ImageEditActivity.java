/*
 * Runs an image markup editor: it loads a photo or makes a blank white canvas, lets the user draw
 * strokes, lines, rectangles, ovals and text, pan and pinch-zoom, then writes the marked-up bitmap
 * back to the photo path and returns a result intent with usage metrics. onCreate wires the views,
 * the view model, the listeners and the initial ink color. dispatchTouchEvent sends each touch
 * through the shared TouchState and chooses markup, shape creation, element dragging or view
 * pan/zoom from toolMode. toolMode and activeElement are shared state: selectTool, showTextEditor,
 * hideTextEditor and the touch path all read and change them. saveAndExit draws the elements onto
 * the background bitmap, saves it, stores the ink choice and finishes.
 */
package valmeMex.valmeMex.ImageEdit;

import androidx.lifecycle.ViewModelProvider;

import app.coroutine.PathUtils;

import app.imageedit.ArrowElement;
import app.imageedit.AnimatorEndListener;
import app.imageedit.BackPressedHolder;
import app.imageedit.FreeDrawElement;
import app.imageedit.ImageEditCallback;
import app.imageedit.ImageEditClickListener;
import app.imageedit.ImageEditInsetsListener;
import app.imageedit.ImageEditMetrics;
import app.imageedit.ImageEditTextListener;
import app.imageedit.ImageEditViewModel;
import app.imageedit.ImageOrigin;
import app.imageedit.InkColorListener;
import app.imageedit.OvalElement;
import app.imageedit.PointerPair;
import app.imageedit.RectElement;
import app.imageedit.ShapeElement;
import app.imageedit.TextElement;
import app.imageedit.TouchState;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelStore;

import androidx.activity.ComponentActivity;

import app.auth.ImageStorage;

import helpers.AppPreferences;
import helpers.FilePaths;

import exif.ExifData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import layout.LayoutChangeListener;

import androidx.core.view.ViewCompat;

import enums.EnumOrdinals;

import valmeMex.valmeMex.AppSheetApplication;
import valmeMex.valmeMex.R;

/**
 * Activity that hosts the editor; it owns the tool state and the result intent, and it intercepts
 * touches before its child views see them.
 */
public class ImageEditActivity extends ComponentActivity {
    /** The view-model factory, made once in onCreate. */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Canvas view that holds the background bitmap, the displayMatrix, zoomMatrix and baseMatrix,
     * the markup paint and the view model whose items are the drawn elements.
     */
    public ImageEditView imageEditView;
    /**
     * Each child is cast to InkColorSelectionButton by this class, so the bar must hold only such
     * buttons.
     */
    public InkColorButtonBar inkColorBar;
    public ImageButton closeButton;
    public ImageButton textToolButton;
    public ImageButton highlightToolButton;
    public ImageButton strokeToolButton;
    public ImageButton colorPickerButton;
    public ImageButton undoButton;
    public Button doneButton;
    public ViewGroup textEditorContainer;
    public EditText textEditor;
    public ViewGroup rootLayout;

    public int savedWidth;
    public int savedHeight;
    public String photoPath;
    /**
     * BLANK makes onCreate create a white canvas and makes saveAndExit save even when no element
     * was drawn.
     */
    public ImageOrigin imageOrigin;

    /**
     * Animation durations in milliseconds, read from the platform config resources in onCreate.
     */
    public int mediumAnimTime;
    public int shortAnimTime;

    /**
     * Set in onCreate; saveAndExit turns the difference to the current time into the timeSpent
     * metric.
     */
    public long startTimeMillis;

    /**
     * Increased for every ACTION_DOWN that reaches the activity, excluded areas included, and
     * reported as clickCounter.
     */
    public int touchDownCount = 0;
    /**
     * Reported as undoCounter in the metrics.
     */
    public int redoCount = 0;

    /**
     * Current tool; starts at 1. The value 7 means the text editor is open, 3 is set while an
     * element is being dragged, and hideTextEditor(true) or a deselect in selectTool resets it to
     * 1.
     */
    public int toolMode = 1;
    /**
     * Element being drawn, dragged or text-edited; null when no gesture or edit holds one.
     */
    public ShapeElement activeElement;
    /**
     * The one tool button shown as selected, or null when none is.
     */
    public ImageButton selectedToolButton = null;
    /**
     * Filled in onCreate with path and origin and in saveAndExit with metrics, then handed to
     * setResult.
     */
    public final Intent resultIntent = new Intent();

    public TouchState touchGestureState;
    /**
     * Maps resource ids to replacement strings; null when the intent carried no dictionary.
     */
    public HashMap localizationsDictionary;

    /**
     * Opens the text editor; with isNew false and a TextElement active it first loads that
     * element's text, size and color, so the user edits it instead of starting blank.
     */
    public final void showTextEditor(boolean isNew) {
        if (!isNew && activeElement instanceof TextElement) {
            int color = activeElement.paint.getColor();
            for (int i = 0; i < inkColorBar.getChildCount(); i++) {
                InkColorSelectionButton inkButton = (InkColorSelectionButton) inkColorBar.getChildAt(i);
                // Only the first button whose color equals the element's is selected; if none
                // matches, the bar keeps its current selection.
                if (inkButton.getColor() == color) {
                    inkColorBar.applyColor(color);
                    inkButton.setIsSelected(true);
                    break;
                }
            }
            // The element's paint size in pixels is copied unchanged.
            textEditor.setTextSize(TypedValue.COMPLEX_UNIT_PX, activeElement.paint.getTextSize());
            textEditor.setText((((TextElement) activeElement).text));
        }
        // Focus is requested before asking for the soft keyboard, which shows it for the focused
        // EditText.
        textEditor.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(textEditor, 0);
        // Undo and done are hidden while typing; hideTextEditor fades them back in.
        undoButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        FilePaths.animateVisibility(textEditorContainer, mediumAnimTime, true, null);
    }

    /**
     * Undo is enabled exactly when the view model holds at least one element; it is called after
     * each stroke, shape or text edit ends.
     */
    public final void updateUndoEnabled() {
        undoButton.setEnabled(!imageEditView.viewModel.items.isEmpty());
    }

    /**
     * Updates edits from each touch according to toolMode, then always passes the event on to the
     * normal dispatch.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        ShapeElement shapeElement = null;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Counted before the excluded-area check, so touches on excluded areas also count as
            // clicks.
            touchDownCount++;
        }
        TouchState touchState = this.touchGestureState;
        int actionMasked = event.getActionMasked();
        // Gestures that start inside one of the excluded areas are not treated as edits.
        boolean skipEvent = true;
        // A gesture that starts inside any rectangle of pointerList sets the flag, and every event
        // up to and including the matching ACTION_UP is skipped. The ACTION_UP keeps skipEvent true
        // and only clears the flag.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            ArrayList<RectF> excludedAreas = touchState.pointerList;
            int size = excludedAreas.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    // No excluded area was hit, so the gesture is skipped only if the flag is
                    // still set.
                    skipEvent = touchState.zooming;
                    break;
                } else if (excludedAreas.get(i).contains(event.getX(), event.getY())) {
                    touchState.zooming = true;
                    break;
                } else {
                    i++;
                }
            }
        } else if (actionMasked == MotionEvent.ACTION_UP && touchState.zooming) {
            // The flag is cleared here, but skipEvent stays true, so this ACTION_UP is not handled
            // as an edit.
            touchState.zooming = false;
        } else {
            skipEvent = touchState.zooming;
        }
        if (!skipEvent) {
            ImageEditActivity activity = touchState.activity;
            int tool = EnumOrdinals.ordinal(activity.toolMode);
            // Free markup: DOWN, MOVE and UP call onMarkupTouch with 1, 2 and 3 as the third
            // argument.
            if (tool == 1) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    float x = event.getX();
                    float y = event.getY();
                    activity.imageEditView.onMarkupTouch(x, y, 1);
                } else if (action == MotionEvent.ACTION_UP) {
                    float x = event.getX();
                    float y = event.getY();
                    activity.imageEditView.onMarkupTouch(x, y, 3);
                    // Undo is refreshed only when the stroke ends.
                    activity.updateUndoEnabled();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    float x = event.getX();
                    float y = event.getY();
                    activity.imageEditView.onMarkupTouch(x, y, 2);
                }
            } else if (tool == 3 || tool == 4 || tool == 5) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    float x = event.getX();
                    float y = event.getY();
                    int shapeTool = EnumOrdinals.ordinal(activity.toolMode);
                    if (shapeTool == 3) {
                        activity.activeElement = activity.imageEditView.addLine(x, y);
                    } else if (shapeTool == 4) {
                        activity.activeElement = activity.imageEditView.addRect(x, y);
                    } else if (shapeTool == 5) {
                        activity.activeElement = activity.imageEditView.addOval(x, y);
                    }
                    activity.imageEditView.invalidate();
                } else if (action == MotionEvent.ACTION_UP) {
                    // Relies on the DOWN of this same gesture having set activeElement; the
                    // finished shape is marked selected and released.
                    activity.activeElement.selected = true;
                    activity.activeElement = null;
                    activity.updateUndoEnabled();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    float x = event.getX();
                    float y = event.getY();
                    activity.activeElement.moveEnd(x, y);
                    activity.imageEditView.invalidate();
                }
            } else if (tool == 0 || tool == 2) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    touchState.pointers = 1;
                    touchState.touchX = event.getX();
                    touchState.touchY = event.getY();
                    float x = touchState.touchX;
                    float y = touchState.touchY;
                    ArrayList<ShapeElement> items = activity.imageEditView.viewModel.items;
                    // Searches from the last item to the first, so the most recently added element
                    // under the finger wins.
                    for (int index = items.size() - 1; index >= 0; index--) {
                        ShapeElement element = items.get(index);
                        if (element.contains(x, y)) {
                            shapeElement = element;
                            break;
                        }
                    }
                    activity.activeElement = shapeElement;
                    if (activity.activeElement != null) {
                        // Setting toolMode to 3 makes later MOVE events take the drag branch
                        // instead of the pan branch.
                        activity.toolMode = 3;
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    touchState.pointers = 0;
                    // A release within 200 ms on a text element opens it for editing; for example,
                    // DOWN at 1000 ms and UP at 1150 ms gives 150, below 200. Any other release
                    // clears activeElement and returns toolMode to 1.
                    if (event.getEventTime() - event.getDownTime() < 200 && (activity.activeElement instanceof TextElement)) {
                        activity.toolMode = 7;
                        activity.showTextEditor(false);
                    } else {
                        activity.activeElement = null;
                        activity.toolMode = 1;
                    }
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // One finger: dx and dy are measured from the last recorded point, not from
                    // the DOWN point.
                    if (touchState.pointers == 1) {
                        float x = event.getX();
                        float y = event.getY();
                        float dx = x - touchState.touchX;
                        float dy = y - touchState.touchY;
                        // Pan: the scaled image bounds are read from the translation and scale
                        // entries of displayMatrix.
                        if (EnumOrdinals.matches(activity.toolMode, 1)) {
                            ImageEditView editView = activity.imageEditView;
                            Matrix matrix = editView.displayMatrix;
                            float[] values = new float[9];
                            matrix.getValues(values);
                            float zoom = values[Matrix.MSCALE_X];
                            float width = editView.backgroundBitmap.getWidth() * zoom;
                            float height = editView.backgroundBitmap.getHeight() * zoom;
                            float measuredWidth = editView.getMeasuredWidth();
                            float measuredHeight = editView.getMeasuredHeight();
                            float left = values[Matrix.MTRANS_X];
                            float right = width + left;
                            float top = values[Matrix.MTRANS_Y];
                            float bottom = height + top;
                            // A view wider than the image allows no horizontal pan; otherwise dx
                            // is clamped so the left edge stays at or left of 0 and the right edge
                            // at or right of the view width. Example: left -100 and dx 150 gives
                            // 50 > 0, so dx becomes 100 and left stops at 0.
                            if (width <= measuredWidth) {
                                dx = 0.0f;
                            } else if (left + dx > 0.0f) {
                                dx = -left;
                            } else if (right + dx < measuredWidth) {
                                dx = measuredWidth - right;
                            }
                            if (height <= measuredHeight) {
                                dy = 0.0f;
                            } else if (top + dy > 0.0f) {
                                dy = -top;
                            } else if (bottom + dy < measuredHeight) {
                                dy = measuredHeight - bottom;
                            }
                            // displayMatrix and zoomMatrix get the same translation, and
                            // applyMatrix receives a separate matrix holding only this step.
                            Matrix step = new Matrix();
                            editView.displayMatrix.postTranslate(dx, dy);
                            editView.zoomMatrix.postTranslate(dx, dy);
                            step.postTranslate(dx, dy);
                            editView.applyMatrix(step);
                            editView.invalidate();
                        } else if (EnumOrdinals.matches(activity.toolMode, 3)) {
                            Matrix step = new Matrix();
                            step.postTranslate(dx, dy);
                            activity.activeElement.transform(step);
                            activity.imageEditView.invalidate();
                        }
                        // Storing the point makes the next MOVE delta relative to this event.
                        touchState.touchX = x;
                        touchState.touchY = y;
                    } else if (touchState.pointers == 2 && event.getPointerCount() == 2) {
                        PointerPair pair = new PointerPair(event);
                        PointerPair previousPair = touchState.pointerPair;
                        float ratio = pair.getDistance() / previousPair.getDistance();
                        float pivotX = (previousPair.x0 + previousPair.x1) / 2.0f;
                        float pivotY = (previousPair.y0 + previousPair.y1) / 2.0f;
                        ImageEditView editView = activity.imageEditView;
                        // A ratio below 1 zooms out; the image bounds are read from displayMatrix
                        // the same way as for panning.
                        if (ratio < 1.0f) {
                            Matrix matrix = editView.displayMatrix;
                            float[] values = new float[9];
                            matrix.getValues(values);
                            float zoom = values[Matrix.MSCALE_X];
                            float left = values[Matrix.MTRANS_X];
                            float top = values[Matrix.MTRANS_Y];
                            float width = editView.backgroundBitmap.getWidth() * zoom;
                            float height = editView.backgroundBitmap.getHeight() * zoom;
                            float measuredWidth = editView.getMeasuredWidth();
                            float measuredHeight = editView.getMeasuredHeight();
                            // Zooming out stops once the whole image fits into the view.
                            if (!(width * ratio <= measuredWidth && height * ratio <= measuredHeight)) {
                                // When the right edge is already inside the view, pivot x becomes
                                // the view center if the left edge is inside too, or the view
                                // width if it is not; when only the left edge is inside, pivot x
                                // becomes 0. The vertical pivot follows the same rule.
                                float right = width + left;
                                if (right <= measuredWidth) {
                                    pivotX = left >= 0.0f ? measuredWidth / 2.0f : measuredWidth;
                                } else if (left >= 0.0f) {
                                    pivotX = 0.0f;
                                }
                                float bottom = height + top;
                                if (bottom <= measuredHeight) {
                                    pivotY = top >= 0.0f ? measuredHeight / 2.0f : measuredHeight;
                                } else if (top >= 0.0f) {
                                    pivotY = 0.0f;
                                }
                                Matrix step = new Matrix();
                                editView.displayMatrix.postScale(ratio, ratio, pivotX, pivotY);
                                editView.zoomMatrix.postScale(ratio, ratio, pivotX, pivotY);
                                step.postScale(ratio, ratio, pivotX, pivotY);
                                editView.applyMatrix(step);
                                Paint paint = editView.markupPaint;
                                // The markup stroke width is scaled by the same ratio, so new
                                // strokes keep their thickness relative to the zoomed image.
                                paint.setStrokeWidth(paint.getStrokeWidth() * ratio);
                                editView.invalidate();
                                // The editor's text size is scaled too, so typed text matches the
                                // current zoom.
                                float textSize = ratio * activity.textEditor.getTextSize();
                                activity.textEditor.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                            }
                        } else {
                            Matrix matrix = editView.zoomMatrix;
                            float[] values = new float[9];
                            matrix.getValues(values);
                            // Zoom-in is checked against zoomMatrix before the step, so one step
                            // can pass 8: at scale 7.9 with ratio 1.1 the result is 8.69, after
                            // which further zoom-in is refused.
                            if (values[Matrix.MSCALE_X] <= 8.0f) {
                                Matrix step = new Matrix();
                                editView.displayMatrix.postScale(ratio, ratio, pivotX, pivotY);
                                editView.zoomMatrix.postScale(ratio, ratio, pivotX, pivotY);
                                step.postScale(ratio, ratio, pivotX, pivotY);
                                editView.applyMatrix(step);
                                Paint paint = editView.markupPaint;
                                paint.setStrokeWidth(paint.getStrokeWidth() * ratio);
                                editView.invalidate();
                                float textSize = ratio * activity.textEditor.getTextSize();
                                activity.textEditor.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                            }
                        }
                        // Keeping this pair makes the next ratio relative to this event.
                        touchState.pointerPair = pair;
                    }
                } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    // pointers only grows within a gesture and is reset by DOWN and UP; a third
                    // finger sets it to 3 and the pair to null, so neither MOVE branch runs.
                    touchState.pointers = Math.max(touchState.pointers, event.getPointerCount());
                    touchState.pointerPair = touchState.pointers == 2 ? new PointerPair(event) : null;
                }
            }
        }
        // Always delegated, so buttons and the editor still receive touches that also changed the
        // markup.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Binds the views, gets the view model, installs the listeners, loads the picture and applies
     * the saved ink color.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Size of the white RGB_565 canvas created for a BLANK origin.
        final int INITIAL_WIDTH = 1040;
        final int INITIAL_HEIGHT = 840;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_edit_activity_layout);

        imageEditView = findViewById(R.id.image_edit_view);
        inkColorBar = findViewById(R.id.ink_color_bar);
        closeButton = findViewById(R.id.button_close);
        textToolButton = findViewById(R.id.button_text_tool);
        highlightToolButton = findViewById(R.id.button_highlight_tool);
        strokeToolButton = findViewById(R.id.button_stroke_tool);
        colorPickerButton = findViewById(R.id.button_color_picker);
        undoButton = findViewById(R.id.button_undo);
        doneButton = findViewById(R.id.button_done);
        textEditorContainer = findViewById(R.id.text_editor_container);
        textEditor = textEditorContainer.findViewById(R.id.text_editor_edit_text);
        rootLayout = findViewById(R.id.image_edit_root_container);

        startTimeMillis = System.currentTimeMillis();
        ViewModelStore store = getViewModelStore();
        // The factory is built only once, from the Application, this activity as state owner and
        // the intent extras as default arguments.
        if (viewModelFactory == null) {
            Application application = getApplication();
            Bundle bundle = null;
            if (getIntent() != null) {
                bundle = getIntent().getExtras();
            }
            viewModelFactory = new SavedStateViewModelFactory(application, this, bundle);
        }
        // The store keeps the same ImageEditViewModel across configuration changes, so its items
        // can outlive this activity instance.
        ImageEditViewModel imageEditViewModel = new ViewModelProvider(store, viewModelFactory, getDefaultViewModelCreationExtras()).get(ImageEditViewModel.class);
        imageEditView.setViewModel(imageEditViewModel);

        mediumAnimTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // May be null; getLocalizedString then falls back to the app resources.
        localizationsDictionary = (HashMap) getIntent().getSerializableExtra("localizations_dictionary_key");

        // Every button shares the ImageEditClickListener class; each gets this activity and its
        // own integer code.
        closeButton.setOnClickListener(new ImageEditClickListener(this, 2));
        textToolButton.setOnClickListener(new ImageEditClickListener(this, 8));
        highlightToolButton.setOnClickListener(new ImageEditClickListener(this, 7));
        strokeToolButton.setOnClickListener(new ImageEditClickListener(this, 1));
        colorPickerButton.setOnClickListener(new ImageEditClickListener(this, 9));
        findViewById(R.id.button_shape_tool).setOnClickListener(new ImageEditClickListener(this, 6));
        findViewById(R.id.button_freedraw_tool).setOnClickListener(new ImageEditClickListener(this, 0));
        findViewById(R.id.button_arrow_tool).setOnClickListener(new ImageEditClickListener(this, 5));
        undoButton.setOnClickListener(new ImageEditClickListener(this, 3));
        doneButton.setOnClickListener(new ImageEditClickListener(this, 4));

        // The view model can already hold elements when it outlived an earlier instance, so undo
        // is set from its state.
        updateUndoEnabled();

        doneButton.setText(getLocalizedString(R.string.editor_done));
        textEditor.setOnEditorActionListener(new ImageEditTextListener(this));
        // The color listener is an ImageEditInsetsListener, which the initial-color code below
        // relies on when it casts colorListener.
        inkColorBar.setOnColorChangeListener(new ImageEditInsetsListener(this));
        touchGestureState = new TouchState(this);

        photoPath = getIntent().getStringExtra("photo_path_key");

        Intent intent = getIntent();
        // From API 33 the typed getSerializableExtra overload is used; older versions cast the
        // untyped result.
        imageOrigin = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                intent.getSerializableExtra("image_origin_key", ImageOrigin.class) :
                (ImageOrigin)intent.getSerializableExtra("image_origin_key");
        // The normal orientation is used when the image metadata cannot be opened or read. The
        // stream is closed by try-with-resources before the orientation is derived.
        int orientationMode = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifData exifData;
            try (InputStream inputStream = PathUtils.openStream(photoPath)) {
                exifData = FilePaths.readExif(inputStream);
            }
            orientationMode = FilePaths.getOrientation(exifData);
        } catch (IOException e) {
            // The default orientation is used when the image metadata cannot be read.
        }

        Bitmap initialBitmap;
        // A BLANK origin ignores the photo and the orientation; any other origin loads the bitmap
        // at photoPath with the orientation read above.
        if (ImageOrigin.BLANK.equals(imageOrigin)) {
            initialBitmap = Bitmap.createBitmap(INITIAL_WIDTH, INITIAL_HEIGHT, Bitmap.Config.RGB_565);
            initialBitmap.eraseColor(Color.WHITE);
        } else {
            initialBitmap = FilePaths.loadBitmap(orientationMode, photoPath, true);
        }

        this.imageEditView.setBackgroundBitmap(initialBitmap);
        // Path and origin go into the result even when the edit is later canceled.
        resultIntent.putExtra("photo_path_key", photoPath);
        resultIntent.putExtra("image_origin_key", imageOrigin);

        // The layout draws behind transparent status and navigation bars; the insets listener and
        // animation callback on the edit view handle the bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarContrastEnforced(false);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        ViewCompat.setOnApplyWindowInsetsListener(this.imageEditView, new ImageEditInsetsListener(this));
        ViewCompat.setWindowInsetsAnimationCallback(this.imageEditView, new ImageEditCallback(this));
        this.rootLayout.addOnLayoutChangeListener(new LayoutChangeListener(this, 1));

        // The stored ink index defaults to 1; a value outside the bar's children falls back to 0.
        int initialSelectedPosition = AppPreferences.instance.preferences.getInt("image_edit_selected_ink", 1);
        if (initialSelectedPosition >= inkColorBar.getChildCount() || initialSelectedPosition < 0) {
            initialSelectedPosition = 0;
        }
        InkColorSelectionButton inkColorSelectionButton = (InkColorSelectionButton) inkColorBar.getChildAt(initialSelectedPosition);
        inkColorSelectionButton.setIsSelected(true);
        // The chosen color is applied to the markup paint and the editor text only when the bar
        // has a color listener.
        InkColorListener colorListener = inkColorBar.colorListener;
        if (colorListener != null) {
            int color = inkColorSelectionButton.getColor();
            ImageEditActivity activity = ((ImageEditInsetsListener) colorListener).activity;
            activity.imageEditView.setPaintColor(color);
            activity.textEditor.setTextColor(color);
        }

        // Back presses are routed to a BackPressedHolder registered for this lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedHolder(this, 0));
    }

    /**
     * When destroyed without finishing, as on a configuration change, the inverses of zoomMatrix
     * and then baseMatrix are passed to applyMatrix, reversing both transforms before the next
     * instance takes over.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!this.isFinishing()) {
            Matrix matrix = new Matrix();
            imageEditView.zoomMatrix.invert(matrix);
            Matrix matrix2 = new Matrix();
            imageEditView.baseMatrix.invert(matrix2);
            imageEditView.applyMatrix(matrix);
            imageEditView.applyMatrix(matrix2);
        }
    }

    /**
     * With result true, draws the non-empty elements onto the background bitmap and writes it to
     * photoPath; in every case it stores the ink index, builds metrics and finishes with OK or
     * CANCELED.
     */
    public final void saveAndExit(boolean result) {
        List<ShapeElement> itemsToDraw = null;
        if (result) {
            itemsToDraw = this.imageEditView.getElementsForSaving();
            // Nothing is written when there are no elements and the origin is not BLANK; result
            // then stays true and the file is left as it was.
            if (!itemsToDraw.isEmpty() || ImageOrigin.BLANK.equals(this.imageOrigin)) {
                Bitmap backgroundBitmap = this.imageEditView.backgroundBitmap;
                Canvas canvas = new Canvas(backgroundBitmap);
                Iterator<ShapeElement> it = itemsToDraw.iterator();
                while (it.hasNext()) {
                    ShapeElement shapeElement = it.next();
                    if (!shapeElement.isEmpty()) {
                        shapeElement.draw(canvas);
                    }
                }
                // Content URIs are written as JPEG at quality 100 through the ContentResolver;
                // other paths go to ImageStorage as a File.
                if (this.photoPath.startsWith("content://")) {
                    Bitmap bitmap = this.imageEditView.backgroundBitmap;
                    Uri uri = Uri.parse(this.photoPath);
                    try {
                        OutputStream resolverOutputStream = AppSheetApplication.instance.getContentResolver().openOutputStream(uri);
                        // A null stream ends the save with result false.
                        result = resolverOutputStream != null;
                        if (resolverOutputStream != null) {
                            Throwable exception = null;
                            try {
                                // result becomes the value returned by compress, so a failed
                                // encode also cancels.
                                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, resolverOutputStream);
                                resolverOutputStream.flush();
                            } catch (Throwable outerFlush) {
                                exception = outerFlush;
                                throw outerFlush;
                            } finally {
                                // The stream is closed on both paths; if writing threw, a close
                                // failure is added as suppressed to that exception.
                                if (exception == null) {
                                    resolverOutputStream.close();
                                } else {
                                    try {
                                        resolverOutputStream.close();
                                    } catch (Throwable innerClose) {
                                        exception.addSuppressed(innerClose);
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        // A stream that fails to open or write leaves the edit unsaved: the
                        // activity finishes with RESULT_CANCELED.
                        e.printStackTrace();
                        result = false;
                    }
                } else {
                    ImageStorage.saveBitmap(this.imageEditView.backgroundBitmap, new File(this.photoPath));
                }
            }
        }

        // The ink index is saved even on cancel; onCreate reads it back next time.
        AppPreferences.instance.preferences.edit().putInt("image_edit_selected_ink", this.inkColorBar.getSelectedColorIndex()).apply();

        // Milliseconds become seconds as a float; for example, 12345 ms gives 12.345.
        float elapsedTimeSeconds = (System.currentTimeMillis() - this.startTimeMillis) / 1000.0f;
        int numberOfTouchEvents = this.touchDownCount;
        int numberOfRedos = this.redoCount;
        ImageOrigin imageOrigin = this.imageOrigin;
        // Counters start at zero and are filled below only when itemsToDraw was built, that is,
        // when result was true on entry.
        ImageEditMetrics metrics = new ImageEditMetrics();
        metrics.freeDrawCounter = 0;
        metrics.ovalCounter = 0;
        metrics.rectCounter = 0;
        metrics.arrowCounter = 0;
        metrics.textCounter = 0;
        metrics.blueCounter = 0;
        metrics.redCounter = 0;
        metrics.orangeCounter = 0;
        metrics.greenCounter = 0;
        metrics.purpleCounter = 0;
        metrics.whiteCounter = 0;
        metrics.blackCounter = 0;
        metrics.clickCounter = numberOfTouchEvents;
        metrics.undoCounter = numberOfRedos;
        metrics.didSave = result;
        metrics.imageOrigin = imageOrigin;
        metrics.timeSpent = elapsedTimeSeconds;
        if (itemsToDraw != null) {
            Iterator<ShapeElement> it2 = itemsToDraw.iterator();
            while (it2.hasNext()) {
                ShapeElement element = it2.next();
                if (!element.isEmpty()) {
                    // Types are tested in this order; an element matching none of them still
                    // counts toward its color.
                    if (element instanceof FreeDrawElement) {
                        metrics.freeDrawCounter++;
                    } else if (element instanceof OvalElement) {
                        metrics.ovalCounter++;
                    } else if (element instanceof RectElement) {
                        metrics.rectCounter++;
                    } else if (element instanceof ArrowElement) {
                        metrics.arrowCounter++;
                    } else if (element instanceof TextElement) {
                        metrics.textCounter++;
                    }
                    int color = element.paint.getColor();
                    // Counts the elements per ink color of the color bar.
                    switch (color) {
                        case Color.BLACK: metrics.blackCounter++; break;
                        case -12417548: metrics.blueCounter++; break;
                        case -10765964: metrics.greenCounter++; break;
                        case -10414940: metrics.purpleCounter++; break;
                        case -1424587: metrics.redCounter++; break;
                        case -279548: metrics.orangeCounter++; break;
                        // A color outside these cases adds to no color counter.
                        case Color.WHITE: metrics.whiteCounter++; break;
                    }
                }
            }
        }

        resultIntent.putExtra("metrics_values_key", metrics);
        // The metrics go back with either result code.
        setResult(result ? Activity.RESULT_OK : Activity.RESULT_CANCELED, resultIntent);
        finish();
    }

    /**
     * Commits the editor text, updating the active TextElement or adding a new one, then restores
     * undo and done, fades out the editor and hides the keyboard.
     */
    public final void hideTextEditor(boolean cleanup) {
        String text = textEditor.getText().toString();
        // Empty text changes no element, and activeElement is not cleared in that case.
        if (!text.isEmpty()) {
            if (this.activeElement instanceof TextElement) {
                TextElement activeTextElement = (TextElement)this.activeElement;
                int color = textEditor.getCurrentTextColor();
                float textSize = textEditor.getTextSize();
                activeTextElement.text = text;
                Paint paint = activeTextElement.paint;
                paint.setColor(color);
                paint.setTextSize(textSize);
                String newText = activeTextElement.text;
                int length = newText.length();
                float[] position = activeTextElement.position;
                float px = position[0];
                float py = position[1];
                // The element's path is rebuilt from the new text and paint at its stored
                // position, so drawing and hit-testing use the new text and size.
                activeTextElement.paint.getTextPath(newText, 0, length, px, py, activeTextElement.path);
                this.activeElement = null;
            } else {
                // A new text is centered on the editor's middle: editor x 40 with text 120 px wide
                // gives x 100, and y is the editor top plus half its height.
                float x = textEditor.getX() + (textEditor.getPaint().measureText(text) / 2.0f);
                float y = textEditor.getY() + (textEditor.getHeight() / 2.0f);
                imageEditView.addText(text, x, y, textEditor.getTextSize());
            }
            imageEditView.invalidate();
        }
        updateUndoEnabled();
        FilePaths.animateVisibility(undoButton, shortAnimTime, true, null);
        FilePaths.animateVisibility(doneButton, shortAnimTime, true, null);
        FilePaths.animateVisibility(textEditorContainer, shortAnimTime, false, new AnimatorEndListener(0, this));
        textToolButton.setSelected(false);
        // Only cleanup resets toolMode; selectTool passes false because it sets the mode itself
        // right after.
        if (cleanup) {
            toolMode = 1;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(textEditor.getWindowToken(), 0);
    }

    /**
     * A dictionary entry for the id wins; otherwise the app's own string resource is returned.
     */
    public final String getLocalizedString(int resId) {
        return (localizationsDictionary != null && localizationsDictionary.containsKey(resId)) ?
                (String)localizationsDictionary.get(resId) : getString(resId);
    }

    /**
     * Pressing the current tool's button again deselects it and returns toolMode to 1; another
     * tool moves the selection to its button and, for 7, opens the text editor.
     */
    public final void selectTool(View toolButton, int newSelectedToolMode) {
        // An open editor is committed first. Example: with toolMode 7 and the text button pressed
        // again, hideTextEditor(false) keeps 7, the modes match, and the tool is deselected back
        // to 1.
        if (this.toolMode == 7) {
            hideTextEditor(false);
        }
        if (this.toolMode == newSelectedToolMode) {
            toolButton.setSelected(false);
            this.selectedToolButton = null;
            this.toolMode = 1;
        } else {
            if (this.selectedToolButton != null) {
                this.selectedToolButton.setSelected(false);
            }
            this.selectedToolButton = (ImageButton) toolButton;
            toolButton.setSelected(true);
            this.toolMode = newSelectedToolMode;
            if (newSelectedToolMode == 7) {
                showTextEditor(true);
            }
        }
    }
}
