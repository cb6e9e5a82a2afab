/*
 * Adapts one held object, the target, to many unrelated callback interfaces. The same class serves
 * as viewfinder sizer, settings cache reader, location callback, SQLite driver and row binder,
 * barcode accessor, list bounds helper, view model factory and task continuation. Each method
 * casts target (or its argument) to the one type it needs, so an instance only works for the
 * methods that match what it holds, and any other call throws ClassCastException. The int
 * constructor picks target by a kind code, and because target is public it can also be reassigned
 * after construction.
 */
package app.version;

import app.accessibility.ViewCommand;

import app.scan.JeeneeAndroidBridge;
import app.bridge.LocationListener;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

import app.common.UnmatchedBranchException;

import app.concurrent.FutureResult;

import app.convert.Converters;

import app.core.CrashReporter;
import app.core.IoUtils;
import app.core.MarkerSymbol;
import app.core.ReportController;

import app.data.UploadSessionRowDao;
import app.data.UploadSessionRow;

import app.dispatch.AsyncFunction;
import app.dispatch.FutureUtils;
import app.dispatch.ListResultFuture;
import app.dispatch.ValueHolder;

import app.flow.StateCell;
import app.flow.internal.FlowSymbols;

import app.function.Mapper;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.ids.IdGenerators;

import com.google.gson.GsonBuilder;

import app.list.BoundsCallback;
import app.list.ListLayout;
import app.list.ListLayoutParams;

import app.listeners.ResultCallback;

import app.location.LocationHandle;

import app.model.DefaultSettingsTransform;
import app.model.LocationPayload;

import barcodeclient.ModuleVariant;

import app.pipeline.ViewfinderHolder;
import app.pipeline.Transformer;

import app.request.RequestData;

import app.scanner.BarcodeData;

import app.settings.AppSettings;
import app.settings.SettingsTransform;
import app.settings.parse.SettingsV3Transform;

import app.sqlite.SqlConnection;
import app.sql.SqlDriver;
import app.sqlite.SqlStatement;
import android.database.sqlite.SQLiteOpenHelper;

import app.state.MessageState;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.SuccessContinuation;

import app.telemetry.LogEvent;

import app.time.TimeProvider;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.viewfinder.LineStyleMapping;
import app.viewfinder.StyleMapping;

import androidx.lifecycle.viewmodel.CreationExtras;
import app.viewmodel.ModelInitializer;

import app.vision.BarcodeRecord;
import app.vision.Checks;
import app.vision.EventFactory;
import app.vision.ModelType;
import app.vision.OptionsEnvelope;
import barcodeoptions.ScannerOptions;
import com.google.android.gms.tasks.Tasks;

import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.Observer;
import app.imageedit.ImageEditViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.location.LocationResult;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.scandit.datacapture.core.common.geometry.SizeWithUnit;
import com.scandit.datacapture.core.internal.sdk.ui.viewfinder.NativeRectangularViewfinder;
import com.scandit.datacapture.core.internal.sdk.ui.viewfinder.NativeRectangularViewfinderLineStyle;
import com.scandit.datacapture.core.internal.sdk.ui.viewfinder.NativeRectangularViewfinderStyle;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import valmeMex.valmeMex.activities.BarcodeScannerActivity;
import valmeMex.valmeMex.activities.MainActivity;

/** Wraps one target object and exposes it through the callback interfaces below; each member casts the target to the type it expects. */
public final class Delegate implements AsyncFunction, CallbackToFutureAdapter.Resolver, ViewModelProvider.Factory, BoundsCallback, SuccessContinuation, ResultCallback,
        Preview.SurfaceProvider, SqlDriver, Transformer, EventFactory, BarcodeData, ViewCommand, Observer {

    public static volatile Delegate instance;
    /**
     * The wrapped object that every method casts to its own expected type; the constructors set
     * it, and being public it can also be replaced later.
     */
    public Object target;

    public Delegate(Object target) {
        this.target = target;
    }

    /**
     * Picks target by kind: 4 builds a rectangular viewfinder holder, 15 stores the id generator,
     * 23 a ValueHolder of 20, and any other value a new empty HashSet.
     */
    public Delegate(int kind, boolean flag) {
        switch (kind) {
            case 4:
                {
                    // Both lookups use the first constant of their style enum.
                    NativeRectangularViewfinderStyle style;
                    // A mapped value other than 1 or 2 has no viewfinder style, so construction
                    // fails with UnmatchedBranchException rather than leaving target unset.
                    switch (StyleMapping.BY_STYLE[0]) {
                        case 1:
                            style = NativeRectangularViewfinderStyle.SQUARE;
                            break;
                        case 2:
                            style = NativeRectangularViewfinderStyle.ROUNDED;
                            break;
                        default:
                            throw new UnmatchedBranchException(0);
                    }
                    NativeRectangularViewfinderLineStyle lineStyle;
                    // Same rule as the style lookup: only 1 and 2 map to a line style.
                    switch (LineStyleMapping.BY_LINE_STYLE[0]) {
                        case 1:
                            lineStyle = NativeRectangularViewfinderLineStyle.LIGHT;
                            break;
                        case 2:
                            lineStyle = NativeRectangularViewfinderLineStyle.BOLD;
                            break;
                        default:
                            throw new UnmatchedBranchException(0);
                    }
                    NativeRectangularViewfinder viewfinder = NativeRectangularViewfinder.createForStyles(style, lineStyle);
                    target = new ViewfinderHolder(viewfinder);
                    return;
                }
            case 15:
                {
                    // Stores the AtomicInteger obtained from IdGenerators.generator rather than
                    // creating a counter here.
                    AtomicInteger generator = (AtomicInteger) IdGenerators.generator.getValue();
                    target = generator;
                    return;
                }
            case 23:
                target = new ValueHolder(20);
                return;
            default:
                // Unlisted kinds land here; LibraryVersionSet.getUserAgent locks and formats this
                // set when the Delegate is its owner.
                target = new HashSet<>();
                return;
        }
    }

    /**
     * Leaves target null; it must be assigned before any method that casts it is called.
     */
    public Delegate() {}

    /**
     * Reads the settings JSON cached in the File held as target. Returns null when the file is
     * absent, and also when reading or parsing fails, because every exception is logged and
     * swallowed, so callers must treat null as no usable cache.
     */
    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream stream = null;
        JSONObject settings = null;
        try {
            File file = (File) target;
            if (file.exists()) {
                stream = new FileInputStream(file);
                String content = IoUtils.readStream(stream);
                settings = new JSONObject(content);
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            // Runs on every path, including when the file was missing and the stream was never
            // opened.
            IoUtils.closeOrLog(stream, "Error while closing settings cache file.");
        }
        return settings;
    }

    /**
     * Target must be a ViewfinderHolder, as built by kind 4; width and height pass to the native
     * viewfinder with their units unchanged.
     */
    public void setSize(SizeWithUnit size) {
        ((NativeRectangularViewfinder) ((ViewfinderHolder) target).viewfinder).setWidthAndHeight(size.getWidth(), size.getHeight());
    }

    @Override
    public LogEvent createEvent() {
        // Describes the scanner options held as target; the model type records whether the
        // scanning module is bundled (thick) or not (thin).
        MessageState state = new MessageState(4);
        state.type = ModuleVariant.isBundled() ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
        ValueHolder holder = new ValueHolder(10, false);
        holder.value = (ScannerOptions) target;
        state.details = new OptionsEnvelope(holder);
        return new LogEvent(state, 0);
    }

    @Override
    public FutureResult apply(Object input) {
        // Runs the Mapper synchronously and wraps its result in an already-completed future, so an
        // exception thrown by the mapper escapes from apply itself instead of failing the future.
        return FutureUtils.immediateFuture(((Mapper) target).apply(input));
    }

    @Override
    public void onResult(Object value) {
        // Target is the LocationResult; the argument is the handle whose listener, if any,
        // receives the newest location as JSON through the activity's script callback.
        LocationHandle handle = (LocationHandle) value;
        List locations = ((LocationResult) target).getLocations();
        int size = locations.size();
        Location location;
        // An empty result yields a null location, which is still wrapped and delivered. Otherwise
        // the last entry is read: with three locations, size drops to 2 and index 2 is taken.
        if (size == 0) {
            location = null;
        } else {
            size--;
            location = (Location) locations.get(size);
        }
        LocationPayload payload = new LocationPayload(location);
        new GsonBuilder().create().toJson(payload);
        LocationListener listener = handle.registration.listener;
        // With no listener registered, the location is dropped.
        if (listener != null) {
            MainActivity activity = ((JeeneeAndroidBridge) listener.owner.callback.value).activity;
            LocationPayload latest = new LocationPayload(location);
            String json = new GsonBuilder().create().toJson(latest);
            activity.runJsCallback(json);
        }
    }

    @Override
    public boolean perform(View view) {
        // Returns true only when the behavior allows dismissing this view and the view's dismiss
        // accessibility action reports it was handled.
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        boolean dismissible = behavior.canSwipeDismissView(view);
        if (dismissible) {
            // The behavior's swipe direction is internal to it; its own dismiss action, registered
            // on the view, moves the view out one width in that direction and fades it out.
            return ViewCompat.performAccessibilityAction(view, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_DISMISS.getId(), null);
        }
        return false;
    }

    @Override
    public SqlConnection open(String fileName) {
        // Wraps the writable database of the SQLiteOpenHelper held as target; getWritableDatabase
        // may create or upgrade the database on its first call, so this can block.
        return new SqlConnection(((SQLiteOpenHelper) target).getWritableDatabase());
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        // PreviewView's own surface provider picks the renderer, tracks the stream state and adds
        // the preview child; those parts are internal to PreviewView.
        ((PreviewView) target).getSurfaceProvider().onSurfaceRequested(request);
    }

    @Override
    public int getFormat() {
        // This and the other barcode getters require a BarcodeRecord as target and return its
        // fields as stored.
        return ((BarcodeRecord) target).format;
    }

    @Override
    public int getValueType() {
        return ((BarcodeRecord) target).valueType;
    }

    @Override
    public Point[] getCornerPoints() {
        // Returns the record's own array, not a copy, so changes by the caller are seen by
        // getBoundingBox.
        return ((BarcodeRecord) target).cornerPoints;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Attaches the adapter's completer to the list future; checkState fails if one was already
        // attached, so each ListResultFuture is resolved through this path only once. The returned
        // string serves only as a debug label.
        ListResultFuture future = (ListResultFuture) target;
        Checks.checkState("The result can only set once!", future.resultCompleter == null);
        future.resultCompleter = completer;
        return "ListFuture[" + this + "]";
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        // Throws IllegalArgumentException when no initializer in target names modelClass; when one
        // matches, a new ImageEditViewModel is returned.
        ModelInitializer[] initializers = (ModelInitializer[]) target;
        ImageEditViewModel viewModel = null;
        for (ModelInitializer initializer : initializers) {
            if (initializer.modelClass.equals(modelClass)) {
                viewModel = new ImageEditViewModel();
            }
        }
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class ".concat(modelClass.getName()));
        }
        return viewModel;
    }

    @Override
    public View getChildAt(int index) {
        return ((ListLayout) target).getChildAt(index);
    }

    @Override
    public int getParentEnd() {
        ListLayout layout = (ListLayout) target;
        // Lowest position children may reach: layout height minus bottom padding, for example 500
        // - 16 = 484.
        return layout.height - layout.getPaddingBottom();
    }

    @Override
    public int getParentStart() {
        // Top padding is the start limit, pairing with getParentEnd.
        return ((ListLayout) target).getPaddingTop();
    }

    @Override
    public String getDisplayValue() {
        return ((BarcodeRecord) target).displayValue;
    }

    @Override
    public int getChildEnd(View view) {
        // Outer bottom of the child, past its bottom edge by the decoration inset and bottom
        // margin: bottom 200, inset 4 and margin 8 give 212.
        ViewGroup.MarginLayoutParams layoutParams = (ListLayoutParams) view.getLayoutParams();
        return view.getBottom() + ((ListLayoutParams) view.getLayoutParams()).decorInsets.bottom + layoutParams.bottomMargin;
    }

    @Override
    public int getChildStart(View view) {
        // Mirror of getChildEnd: top 100, inset 4 and margin 8 give 88.
        ViewGroup.MarginLayoutParams layoutParams = (ListLayoutParams) view.getLayoutParams();
        return view.getTop() - ((ListLayoutParams) view.getLayoutParams()).decorInsets.top - layoutParams.topMargin;
    }

    @Override
    public Object transform(Object input) {
        RequestData request = (RequestData) input;
        // Wraps the inner transformer's result so that null becomes an empty Optional instead of
        // null.
        return Optional.ofNullable(((Transformer) target).transform(request));
    }

    @Override
    public Task then(Object input) {
        // A null settings value is not treated as an error: a warning is logged and an
        // already-successful task is returned. Otherwise the returned task completes when both the
        // report send and the uploader submission complete, and fails if either fails.
        AppSettings settings = (AppSettings) input;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return Tasks.forResult(null);
        }
        ReportController controller = ((CrashReporter) target).controller;
        return Tasks.whenAll((List) Arrays.asList(new Task[]{ReportController.sendReports(controller), controller.uploader.submit(null, controller.executors.common)}));
    }

    @Override
    public Rect getBoundingBox() {
        BarcodeRecord record = (BarcodeRecord) target;
        // Null corner points give a null box. Otherwise the box spans the extreme x and y values:
        // corners (10,20), (50,20), (50,80) and (10,80) give Rect(10, 20, 50, 80).
        if (record.cornerPoints != null) {
            int index = 0;
            int right = Integer.MIN_VALUE;
            int left = Integer.MAX_VALUE;
            int top = Integer.MAX_VALUE;
            int bottom = Integer.MIN_VALUE;
            while (true) {
                Point[] points = record.cornerPoints;
                // An empty array leaves the starting extremes in place, giving an inverted Rect
                // with left Integer.MAX_VALUE and right Integer.MIN_VALUE.
                if (index >= points.length) {
                    return new Rect(left, top, right, bottom);
                }
                Point point = points[index];
                left = Math.min(left, point.x);
                right = Math.max(right, point.x);
                top = Math.min(top, point.y);
                bottom = Math.max(bottom, point.y);
                index++;
            }
        }
        return null;
    }

    @Override
    public void onChanged(Object value) {
        // The observed value must be a ProcessCameraProvider, and target the
        // BarcodeScannerActivity it is handed to.
        androidx.camera.lifecycle.ProcessCameraProvider provider = (androidx.camera.lifecycle.ProcessCameraProvider) value;
        BarcodeScannerActivity activity = (BarcodeScannerActivity) target;
        // The provider is stored before bindCameraUseCases runs.
        activity.cameraProvider = provider;
        activity.bindCameraUseCases();
    }

    @Override
    public String getRawValue() {
        return ((BarcodeRecord) target).rawValue;
    }

    /**
     * Binds an UploadSessionRow to statement positions 1 through 9; bindText and bindLong take the
     * value first and the index second. Null strings become SQL NULL, and the boolean is stored as
     * 1 or 0.
     */
    public void bind(SqlStatement statement, Object entity) {
        UploadSessionRow record = (UploadSessionRow) entity;
        String token = record.token;
        if (token == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(token, 1);
        }
        // The timestamp is a primitive, so it needs no null branch.
        statement.bindLong(record.creationTimeStamp, 2);
        String url = record.url;
        if (url == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(url, 3);
        }
        String status = record.status;
        if (status == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(status, 4);
        }
        String appGuid = record.appGuid;
        if (appGuid == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(appGuid, 5);
        }
        String sessionUri = record.sessionUri;
        if (sessionUri == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(sessionUri, 6);
        }
        String localPath = record.localPath;
        if (localPath == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(localPath, 7);
        }
        statement.bindLong(record.hasAutomaticUpdate ? 1 : 0, 8);
        Object converters = ((UploadSessionRowDao) target).converters;
        // The bucket location is converted to text and always bound, with no null branch.
        statement.bindText(Converters.toText(record.bucketLocation), 9);
    }

    /**
     * Target must be a ValueHolder whose value is a TaskCompletionSource; setResult completes that
     * task with null and throws IllegalStateException if the task has already completed.
     */
    public void complete() {
        ((TaskCompletionSource) ((ValueHolder) target).value).setResult(null);
    }

    /** Bumps the version of every table whose index is in the set, retrying until the compare-and-set succeeds. */
    public void incrementTableVersions(Set tableIds) {
        // An empty set changes nothing, so the cell is not touched.
        if (!tableIds.isEmpty()) {
            StateCell cell;
            Object current;
            int[] updated;
            // Each pass builds a fresh array from the value just read; if another thread replaced
            // the value in between, compareAndSet fails and the loop retries against the newer
            // array, so no increment is lost. Example: versions [3, 5, 7] with ids {0, 2} become
            // [4, 5, 8].
            do {
                cell = (StateCell) target;
                current = cell.getValue();
                int[] versions = (int[]) current;
                int length = versions.length;
                updated = new int[length];
                for (int index = 0; index < length; index++) {
                    updated[index] = tableIds.contains(Integer.valueOf(index)) ? versions[index] + 1 : versions[index];
                }
                MarkerSymbol nullSymbol = FlowSymbols.NULL;
                if (current == null) {
                    current = nullSymbol;
                }
            } while (!cell.compareAndSet(current, updated));
        }
    }

    public AppSettings parseSettings(JSONObject json) throws JSONException {
        // Only version 3 gets the version-3 transform; any other number falls back to defaults
        // with an error log. getInt throws JSONException when the key is missing or not numeric,
        // and that reaches the caller. Target must be the TimeProvider.
        int version = json.getInt("settings_version");
        SettingsTransform transform;
        if (version != 3) {
            Log.e("FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + version
                    + ". Using default settings values.", null);
            transform = new DefaultSettingsTransform();
        } else {
            transform = new SettingsV3Transform();
        }
        return transform.buildFromJson((TimeProvider) target, json);
    }
}
