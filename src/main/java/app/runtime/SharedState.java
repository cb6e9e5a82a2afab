/*
 * Keeps four public untyped fields whose roles depend on which constructor filled them or what a
 * caller assigned, and runs several unrelated jobs over them. The jobs are reading camera
 * properties, dispatching queued asynchronous HTTP calls under running limits, ordering a
 * dependency graph depth-first, building an emoji lookup from a flat metadata table, and stamping
 * request headers. Each method casts the fields to the types its job expects, so it only works on
 * an instance set up for that job. The call-dispatch methods share the waiting deque, the running
 * deque and a lazily built executor, and change them only while holding the instance lock.
 */
package app.runtime;

import app.camera2.CameraCharacteristicsHolder;

import app.camera2.ZoomRange;

import app.coroutine.DatabaseRunner;

import app.coroutine.Require;

import kotlin.ResultKt;

import com.google.android.gms.tasks.Tasks;

import app.sequence.EmptySequence;

import app.collections.IntArraySequence;

import app.camera5.CameraSettings;

import androidx.emoji2.text.EmojiMetadata;

import androidx.emoji2.text.EmojiNode;

import app.pool.SparseMap;

import app.collection.DependencyGraph;

import kotlin.Result.Failure;

import app.flatbuffer.Table;

import app.metadata.MetadataTable;

import app.capture.CaptureSource;

import app.os.Validator;

import okhttp3.internal.Util;

import app.http.NamedThreadFactory;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.internal.Preconditions;

import app.http.call.AsyncCall;

import app.http.call.RealCall;

import app.platform.AppInstance;

import app.heartbeat.HeartbeatHolder;

import app.heartbeat.HeartbeatImpl;

import app.heartbeat.HeartbeatTask;

import app.zoom.ZoomState;

import app.zoom.FixedZoomState;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import com.google.android.gms.internal.firebase_auth_api.LocaleHelper;
import com.google.android.gms.internal.firebase_auth_api.AppIdentity;
import com.google.firebase.auth.FirebaseAuth;

import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl;

// Four untyped slots whose meaning depends on the constructor that filled them.
public final class SharedState {

    /**
     * In the dispatch setup this is the lazily created executor; in other setups it is the capture
     * source, the Context, the metadata table or the upload database.
     */
    public Object source;
    /**
     * Holds the deque of waiting calls, the dependency graph, the emoji char array, or the app
     * identity created on first header request, depending on setup.
     */
    public Object cache;
    /**
     * Holds the deque of running calls, the camera settings, the emoji lookup root, or the
     * client-version prefix string.
     */
    public Object state;
    /**
     * Holds the camera characteristics holder, the app instance, the typeface, or a set, depending
     * on setup.
     */
    public Object holder;

    public int getSensorOrientation() {
        CameraCharacteristics.Key<Integer> key = CameraCharacteristics.SENSOR_ORIENTATION;
        Integer orientation = ((CameraCharacteristicsHolder) this.holder).characteristics.get(key);
        if (orientation != null) {
            return orientation;
        }
        // The sensor reported no orientation, so 0 is returned instead of failing.
        return 0;
    }

    /**
     * Returns true when the settings flag disables the check, when the hardware level is FULL or
     * LEVEL_3, or when the lens faces back and the source is limited to back. Otherwise it returns
     * true only if the capability list contains MANUAL_SENSOR.
     */
    public boolean supportsManualLensPosition() {
        Object capability = null;
        CameraSettings cameraSettings = (CameraSettings) this.state;
        Object disableCheck = null;
        // Settings may be null; then no override is read and the hardware checks decide.
        if (cameraSettings != null) {
            disableCheck = cameraSettings.properties.get("disableManualLensPositionSupportCheck");
        }
        Boolean disabled;
        if (disableCheck instanceof Boolean) {
            disabled = (Boolean) disableCheck;
        } else {
            disabled = null;
        }
        // Only a real Boolean true skips the check; a missing flag or a non-Boolean value falls
        // through.
        if (disabled != null && disabled.booleanValue()) {
            return true;
        }

        CameraCharacteristics.Key<Integer> hardwareLevelKey = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL;
        CameraCharacteristicsHolder characteristicsHolder = (CameraCharacteristicsHolder) this.holder;
        Integer hardwareLevel = characteristicsHolder.characteristics.get(hardwareLevelKey);
        // getLensFacing reports BACK when the key is missing, so an unknown facing counts as back
        // for the limited-to-back exemption.
        if ((hardwareLevel == null || hardwareLevel.intValue() != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
                && (hardwareLevel == null || hardwareLevel.intValue() != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3)
                && (getLensFacing() != CameraCharacteristics.LENS_FACING_BACK
                || !((CaptureSource) this.source).isLimitedToBack())) {
            CameraCharacteristics.Key capabilitiesKey = CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES;
            int[] capabilities = (int[]) characteristicsHolder.characteristics.get(capabilitiesKey);
            if (capabilities != null) {
                // Each int capability is boxed through a sequence iterator; an empty array uses
                // the shared empty sequence, and the first MANUAL_SENSOR match ends the scan.
                Iterator iterator = (capabilities.length == 0 ? EmptySequence.EMPTY
                        : new IntArraySequence(0, capabilities)).iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (((Number) next).intValue() == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR) {
                        capability = next;
                        break;
                    }
                }
            }
            // A limited device with no capability array, or without MANUAL_SENSOR, lands here with
            // capability still null.
            if (capability == null) {
                return false;
            }
        }

        return true;
    }

    public int getLensFacing() {
        CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
        Integer lensFacing = ((CameraCharacteristicsHolder) this.holder).characteristics.get(key);
        if (lensFacing != null) {
            return lensFacing;
        }
        // A missing value defaults to BACK, which supportsManualLensPosition relies on.
        return CameraCharacteristics.LENS_FACING_BACK;
    }

    public float getHyperfocalDistance() {
        CameraCharacteristics.Key<Float> key = CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE;
        Float distance = ((CameraCharacteristicsHolder) this.holder).characteristics.get(key);
        if (distance != null) {
            return distance;
        }
        // A missing hyperfocal distance reads as 0.
        return 0.0F;
    }

    public float getMinimumFocusDistance() {
        CameraCharacteristics.Key<Float> key = CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE;
        Float distance = ((CameraCharacteristicsHolder) this.holder).characteristics.get(key);
        if (distance != null) {
            return distance;
        }
        // A missing minimum focus distance reads as 0.
        return 0.0F;
    }

    /**
     * On API 30 and later the reported zoom-ratio range wins. Otherwise, or when that key is
     * missing, a fixed state uses the maximum digital zoom, and 1.0 when even that is missing. For
     * example, an older device reporting a max zoom of 4.0 gets a FixedZoomState of 4.0.
     */
    public ZoomState getZoomState() {
        CameraCharacteristicsHolder characteristicsHolder = (CameraCharacteristicsHolder) this.holder;
        ZoomRange zoomRange;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            CameraCharacteristics.Key<Range<Float>> key = CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE;
            Range<Float> range = characteristicsHolder.characteristics.get(key);
            if (range != null) {
                zoomRange = new ZoomRange(range);
            } else {
                zoomRange = null;
            }
        } else {
            zoomRange = null;
        }

        if (zoomRange == null) {
            CameraCharacteristics.Key<Float> key = CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM;
            Float maxZoom = characteristicsHolder.characteristics.get(key);
            float zoom = maxZoom != null ? maxZoom.floatValue() : 1.0F;
            return new FixedZoomState(zoom);
        }

        return zoomRange;
    }

    public List getAvailableItems() {
        try {
            // Failures are logged to the platform log and then rethrown unchanged to the caller.
            return ((CameraCharacteristicsHolder) this.holder).getItems();
        } catch (Exception ex) {
            Log.e("sdc-core", "Exception caught in listener method. Rethrowing...");
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Collects YUV_420_888 output sizes, adds high-resolution sizes when the source enables them,
     * and keeps only sizes whose pixel count is at most the source's limit. For example, with a
     * limit of 2,073,600 pixels, 1920x1080 is kept (exactly equal) and 2560x1440 is dropped.
     */
    public ArrayList getSupportedOutputSizes() {
        CaptureSource captureSource = (CaptureSource) this.source;
        CameraCharacteristicsHolder cameraCharacteristicsHolder = (CameraCharacteristicsHolder) this.holder;
        try {
            Object outputSizes;
            try {
                CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                StreamConfigurationMap map = cameraCharacteristicsHolder.characteristics.get(key);
                if (map != null) {
                    outputSizes = map.getOutputSizes(ImageFormat.YUV_420_888);
                } else {
                    outputSizes = null;
                }
            } catch (Throwable throwable) {
                // Any throwable from the stream map is wrapped as a Kotlin Result failure, which
                // the next line turns into null and then into the empty size array.
                outputSizes = ResultKt.createFailure(throwable);
            }
            Size[] sizeArray = (Size[]) (outputSizes instanceof Failure ? null : outputSizes);
            if (sizeArray == null) {
                sizeArray = CameraCharacteristicsHolder.EMPTY_SIZES;
            }

            if (captureSource.isHighResolutionEnabled()) {
                Object highResolutionOutputSizes;
                try {
                    CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                    StreamConfigurationMap map = cameraCharacteristicsHolder.characteristics.get(key);
                    if (map != null) {
                        highResolutionOutputSizes = map.getHighResolutionOutputSizes(ImageFormat.YUV_420_888);
                    } else {
                        highResolutionOutputSizes = null;
                    }
                } catch (Throwable throwable) {
                    highResolutionOutputSizes = ResultKt.createFailure(throwable);
                }
                Size[] highResolutionSizes = (Size[]) (highResolutionOutputSizes instanceof Failure ? null
                        : highResolutionOutputSizes);
                if (highResolutionSizes == null) {
                    // A missing or failed high-resolution list contributes nothing, so the
                    // standard sizes pass through unchanged.
                    highResolutionSizes = new Size[0];
                }
                int length = sizeArray.length;
                int extraLength = highResolutionSizes.length;
                // Arrays.copyOf keeps the runtime element type of the Size array, so the cast
                // below succeeds; the high-resolution sizes are copied in after the standard ones.
                Object[] combined = Arrays.copyOf(sizeArray, length + extraLength);
                System.arraycopy(highResolutionSizes, 0, combined, length, extraLength);
                sizeArray = (Size[]) combined;
            }

            ArrayList allowedSizes = new ArrayList<>();
            for (int i = 0; i < sizeArray.length; ++i) {
                Size size = sizeArray[i];
                if (size.getWidth() * size.getHeight() <= captureSource.getMaxPixelCount()) {
                    allowedSizes.add(size);
                }
            }
            return allowedSizes;
        } catch (Exception ex) {
            Log.e("sdc-core", "Exception caught in listener method. Rethrowing...");
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Under the lock, this moves calls from the waiting deque to the running deque while keeping
     * at most 64 running calls and at most 5 per host. It then starts each moved call on the
     * executor outside the lock. A call whose host already has 5 stays queued while later calls
     * for other hosts are still promoted, and the scan stops as soon as 64 calls are running.
     */
    public void promoteAndExecute() {
        ArrayList executableCalls = new ArrayList<>();
        synchronized (this) {
            Iterator iterator = ((ArrayDeque) this.cache).iterator();
            while (iterator.hasNext()) {
                AsyncCall asyncCall = (AsyncCall) iterator.next();
                // At most 64 running calls in total and 5 per host.
                if (((ArrayDeque) this.state).size() >= 64) {
                    break;
                }
                if (asyncCall.callsPerHost.get() < 5) {
                    iterator.remove();
                    // The per-host counter is raised at promotion time, so later entries for the
                    // same host in this same scan see the new count.
                    asyncCall.callsPerHost.incrementAndGet();
                    executableCalls.add(asyncCall);
                    ((ArrayDeque) this.state).add(asyncCall);
                }
            }
        }
        int count = executableCalls.size();
        for (int i = 0; i < count; ++i) {
            AsyncCall asyncCall = (AsyncCall) executableCalls.get(i);
            ThreadPoolExecutor threadPoolExecutor;
            synchronized (this) {
                // The executor is built on first use with no core threads, no thread limit, a
                // 60-second idle timeout and a SynchronousQueue, so each submitted call is handed
                // straight to a thread.
                if (this.source == null) {
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    SynchronousQueue<Runnable> synchronousQueue = new SynchronousQueue<>();
                    String name = Util.okHttpName + " Dispatcher";
                    NamedThreadFactory threadFactory = new NamedThreadFactory(name, false);
                    this.source = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, synchronousQueue, threadFactory);
                }
                threadPoolExecutor = (ThreadPoolExecutor) this.source;
            }

            RealCall realCall = asyncCall.call;
            try {
                try {
                    threadPoolExecutor.execute(asyncCall);
                    // On successful submission the loop moves on without calling finished here.
                    continue;
                } catch (RejectedExecutionException rejectedExecutionException) {
                    InterruptedIOException interruptedIOException = new InterruptedIOException("executor rejected");
                    interruptedIOException.initCause(rejectedExecutionException);
                    realCall.noMoreExchanges(interruptedIOException);
                    asyncCall.callback.onFailure(interruptedIOException);
                }
            } catch (Throwable throwable) {
                // If the failure handling itself throws, the call is still marked finished before
                // the throwable propagates, so its running slot and host count are released.
                realCall.client.dispatcher.finished(asyncCall);
                throw throwable;
            }
            realCall.client.dispatcher.finished(asyncCall);
        }
    }

    /**
     * Lowers the host count first, then removes the call from the running deque and promotes
     * waiting calls into the freed slots.
     */
    public void finished(AsyncCall asyncCall) {
        asyncCall.callsPerHost.decrementAndGet();
        completeCall((ArrayDeque) state, asyncCall);
    }

    public void completeCall(ArrayDeque calls, Object call) {
        synchronized (this) {
            // Removing a call that is not running is treated as a broken invariant and raises an
            // AssertionError rather than being ignored.
            if (!calls.remove(call)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
        // This runs outside the lock, since promoteAndExecute takes the lock itself and submits
        // calls only after releasing it.
        this.promoteAndExecute();
    }

    // Depth-first visit that appends each node after its dependencies and fails on cycles.
    public void visit(Object node, ArrayList sorted, HashSet visited) {
        // A node already in the output is skipped, so a dependency shared by two paths is added
        // once. The visited set holds only the current path, so meeting a node on it means a
        // cycle. For example, with A depending on B and B on A, visiting A reaches A again and
        // throws.
        if (sorted.contains(node)) {
            return;
        }
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        ArrayList neighbors = (ArrayList) ((DependencyGraph) this.cache).get(node);
        if (neighbors != null) {
            int n = neighbors.size();
            for (int i = 0; i < n; i++) {
                this.visit(neighbors.get(i), sorted, visited);
            }
        }
        // The node leaves the path set before it is appended, so for A depending on B the output
        // becomes [B, A].
        visited.remove(node);
        sorted.add(node);
    }

    /**
     * Runs a SessionDaoAction, built with this instance, the id and the constant 2, through the
     * database runner against the database held in source, and casts the result to a session.
     */
    public StorageUploadSession getUploadSession(String id) {
        SessionDaoAction query = new SessionDaoAction(this, id, 2);
        return (StorageUploadSession) DatabaseRunner.execute((StorageUploadSessionDataBase_Impl) this.source, true, false, query);
    }

    /**
     * The type picks the layout: 8 gives the three deques used by call dispatch, 4 gives the map,
     * graph, list and set, and any other value gives two lists.
     */
    public SharedState(int type) {
        switch (type) {
            default: {
                this.source = new ArrayList<>();
                this.cache = new ArrayList<>();
                return;
            }
            case 8: {
                this.cache = new ArrayDeque<>();
                this.state = new ArrayDeque<>();
                this.holder = new ArrayDeque<>();
                return;
            }
            case 4: {
                this.source = new SparseMap(10);
                this.cache = new DependencyGraph(0);
                this.state = new ArrayList<>();
                this.holder = new HashSet<>();
                return;
            }
        }
    }

    public SharedState(Context source, AppInstance firebaseApp, String uid) {
        Preconditions.checkNotNull(source);
        this.source = source;
        Preconditions.checkNotNull(firebaseApp);
        this.holder = firebaseApp;
        // The uid is prefixed here, and applyRequestHeaders appends "/FirebaseCore-Android", so
        // uid "abc" yields "Android/Fallback/abc/FirebaseCore-Android".
        this.state = "Android/Fallback/".concat(uid);
    }

    /**
     * Builds a char array with two slots per metadata entry and inserts every entry into the
     * lookup root. The entry count comes from the length of the vector at field 6 of the table,
     * and is 0 when that field is absent.
     */
    public SharedState(Typeface source, MetadataTable cache) {
        this.holder = source;
        this.source = cache;
        this.state = new EmojiNode(1024);
        int offset = cache.offset(6);
        int count;
        if (offset != 0) {
            int position = offset + cache.position;
            // The field stores a relative offset, so the vector start is that stored int plus its
            // own position; the first int there is the element count.
            int vectorStart = ((ByteBuffer) cache.buffer).getInt(position) + position;
            count = ((ByteBuffer) cache.buffer).getInt(vectorStart);
        } else {
            count = 0;
        }
        // Two chars per entry leave room for a surrogate pair. A codepoint below 0x10000 fills
        // only the first slot, and the second stays the default char.
        this.cache = new char[count * 2];
        int listOffset = cache.offset(6);
        int listLength;
        if (listOffset != 0) {
            int position = listOffset + cache.position;
            int vectorStart = ((ByteBuffer) cache.buffer).getInt(position) + position;
            listLength = ((ByteBuffer) cache.buffer).getInt(vectorStart);
        } else {
            listLength = 0;
        }
        for (int index = 0; index < listLength; index++) {
            EmojiMetadata metadataNode = new EmojiMetadata(this, index);
            Table table = metadataNode.entryTable();
            int idOffset = table.offset(4);
            // An absent field 4 gives codepoint 0.
            int codepoint = idOffset != 0 ? ((ByteBuffer) table.buffer).getInt(idOffset + table.position) : 0;
            // Each entry's codepoint is written at slot index*2.
            Character.toChars(codepoint, (char[]) this.cache, index * 2);
            Table lengthTable = metadataNode.entryTable();
            int codepointsOffset = lengthTable.offset(16);
            int codepointsLength;
            if (codepointsOffset != 0) {
                int position = codepointsOffset + lengthTable.position;
                int vectorStart = ((ByteBuffer) lengthTable.buffer).getInt(position) + position;
                codepointsLength = ((ByteBuffer) lengthTable.buffer).getInt(vectorStart);
            } else {
                codepointsLength = 0;
            }
            // An entry whose field-16 vector is absent or empty fails this check before it is
            // inserted.
            Require.check("invalid metadata codepoint length", codepointsLength > 0);
            Table rangeTable = metadataNode.entryTable();
            int rangeOffset = rangeTable.offset(16);
            int rangeLength;
            if (rangeOffset != 0) {
                int position = rangeOffset + rangeTable.position;
                int vectorStart = ((ByteBuffer) rangeTable.buffer).getInt(position) + position;
                rangeLength = ((ByteBuffer) rangeTable.buffer).getInt(vectorStart);
            } else {
                rangeLength = 0;
            }
            // The insertion covers positions 0 through length-1; a vector of length 3 gives end 2.
            int end = rangeLength - 1;
            ((EmojiNode) this.state).put(metadataNode, 0, end);
        }
    }

    public void applyRequestHeaders(HttpURLConnection conn) {
        String userAgent = String.valueOf((String) state).concat("/FirebaseCore-Android");

        // The app identity is built from the Context's package name on the first call and reused
        // on later calls.
        if (this.cache == null) {
            Context context = (Context) this.source;
            this.cache = new AppIdentity(context, context.getPackageName());
        }

        conn.setRequestProperty("X-Android-Package", ((AppIdentity) cache).packageName);
        conn.setRequestProperty("X-Android-Cert", ((AppIdentity) cache).certificateSha1);
        conn.setRequestProperty("Accept-Language", LocaleHelper.languageTag());
        conn.setRequestProperty("X-Client-Version", userAgent);
        String heartbeatHeader = null;
        conn.setRequestProperty("X-Firebase-Locale", null);

        AppInstance firebaseApp = (AppInstance) this.holder;

        // The app instance is checked before its options are read for the application id header.
        firebaseApp.checkNotDeleted();
        conn.setRequestProperty("X-Firebase-GMPID", firebaseApp.options.applicationId);

        // Without a heartbeat source the client header stays null.
        HeartbeatHolder heartbeatHolder = (HeartbeatHolder) FirebaseAuth.getInstance(firebaseApp).heartbeatSource.get();

        if (heartbeatHolder != null) {
            try {
                Task task;
                HeartbeatImpl heartbeat = (HeartbeatImpl) heartbeatHolder;
                // When the validator rejects the heartbeat's context, an already completed task
                // with an empty string is used, and nothing is submitted to the heartbeat
                // executor.
                if (!Validator.isValid(heartbeat.context)) {
                    task = Tasks.forResult("");
                } else {
                    HeartbeatTask heartbeatTask = new HeartbeatTask(heartbeat, 0);
                    task = Tasks.call(heartbeat.executor, heartbeatTask);
                }

                // This blocks the calling thread until the heartbeat task finishes. An execution
                // failure or an interrupt is only logged and leaves the header null.
                heartbeatHeader = (String) Tasks.await(task);
            } catch (ExecutionException | InterruptedException e) {
                Log.w("LocalRequestInterceptor", "Unable to get heartbeats: ".concat(String.valueOf(e.getMessage())));
            }
        }
        conn.setRequestProperty("X-Firebase-Client", heartbeatHeader);
    }

    /**
     * Leaves every field null; the jobs that use this constructor need their fields assigned
     * directly before any method runs.
     */
    public SharedState() {}
}
