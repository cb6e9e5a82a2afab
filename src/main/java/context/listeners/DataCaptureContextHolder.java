/*
 * Wraps a native data capture context and manages the Java-side listeners around it. The
 * constructor registers a context listener and a frame listener with the native context. It seeds
 * the listener set with a DefaultContextListener, which attaches and detaches modes, and adds a
 * DependencyProvider to the app-wide SharedRegistry. addListener and removeListener change the set
 * under `lock` and, while the holder is attached, fire the matching attach or detach callback
 * right away. applyFrameSource sets the frame source asynchronously. When SdkFlags.enabled, a
 * static initializer resolves a device id and passes it to native hashing.
 */
package context.listeners;

import app.camera3.ContextOwnerListener;
import app.camera5.FrameSource;
import app.coroutine.FutureUtils;
import app.coroutine.SdkFlags;
import app.dispatch2.DispatchRunnable;
import app.provider.DependencyProvider;
import sensing.SensorList;

import nativecontext.NativeContextHolder;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import frames.FrameHandler;

import app.bridge.NativeBridgeHolder;

import text.StringUtils;

import sdk.AppContextProvider;

import shared.SharedRegistry;

import observers.ObserverState;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.scandit.datacapture.core.internal.module.capture.NativeDeviceIdUtils;
import com.scandit.datacapture.core.internal.module.source.NativeFrameSource;
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DataCaptureContextHolder {
    public static final int NONE = 0;

    /**
     * Context listeners; add and remove happen under `lock`, and the set ignores duplicates.
     */
    public final CopyOnWriteArraySet listeners;
    public final Object lock;
    public final ArrayList modes;
    public final NativeContextHolder contextWrapper;
    public final CopyOnWriteArraySet modeListeners;
    public FrameSource frameSource;
    /**
     * Read under `lock` to decide whether a listener that was just added or removed is told about
     * attachment at once.
     */
    public boolean attached;

    public DataCaptureContextHolder(NativeDataCaptureContext context) {
        super();
        this.modes = new ArrayList();
        this.lock = new Object();
        this.listeners = new CopyOnWriteArraySet();
        this.modeListeners = new CopyOnWriteArraySet();
        this.contextWrapper = new NativeContextHolder(context);
        // This provider is the one added to the shared registry at the end of the constructor.
        DependencyProvider registry = new DependencyProvider(8, this);
        ObserverState observer = new ObserverState();
        new WeakReference<>(this);
        new SensorList(observer);
        ContextOwnerListener ownerListener = new ContextOwnerListener(this);
        ContextListenerAdapter listener = new ContextListenerAdapter(ownerListener, this);
        context.addListenerAsync(listener, NativeDataCaptureContext.getListenerPriorityUser());
        FrameHandler frameListener = new FrameHandler(this);
        FrameListenerAdapter listenerAdapter = new FrameListenerAdapter(frameListener, this);
        context.addFrameListenerAsync(listenerAdapter);
        // Takes the same lock as addListener and removeListener, so the default listener goes in
        // under the set's locking rule.
        synchronized (this.lock) {
            this.listeners.add(new DefaultContextListener());
        }
        SharedRegistry sharedRegistry = (SharedRegistry) AppContextProvider.registry.getValue();
        synchronized (sharedRegistry) {
            sharedRegistry.entries.add(registry);
        }
    }

    /**
     * Passing a null source clears the native frame source. The DispatchRunnable, built with the
     * holder and the source, runs once the native future completes.
     */
    public static void applyFrameSource(DataCaptureContextHolder holder, FrameSource source) {
        DispatchRunnable callback = new DispatchRunnable(holder, 17, source);
        NativeFrameSource nativeSource;
        NativeContextHolder wrapper = holder.contextWrapper;
        if (source != null) {
            nativeSource = source.getFrameSource();
            KClass type = Reflection.getOrCreateKotlinClass(NativeFrameSource.class);
            // Keep the native frame source associated with its owning wrapper.
            ((NativeBridgeHolder) wrapper.bridge).cacheFor(type).put(nativeSource, source);
        } else {
            nativeSource = null;
        }

        // The call returns a future rather than blocking. The completion callback is chained on it
        // only after the non-null check passes.
        NativeWrappedFuture future = ((NativeDataCaptureContext) wrapper.nativeContext).setFrameSourceAsyncWrapped(nativeSource);
        Intrinsics.checkNotNull(future);
        FutureUtils.whenComplete(future, callback);
    }

    /**
     * The callback runs outside the lock, so a listener may re-enter the holder. For example, with
     * `attached` true, the first add of a listener fires onContextAttached; adding the same
     * listener again returns false and fires nothing.
     */
    public final void addListener(DataCaptureContextListener listener) {
        boolean changed;
        synchronized (lock) {
            changed = listeners.add(listener) && attached;
        }
        if (changed) {
            listener.onContextAttached(this);
        }

    }

    /**
     * Mirrors addListener. Removing a listener that is not present, or removing while detached,
     * fires no onContextDetached.
     */
    public final void removeListener(final DataCaptureContextListener listener) {
        boolean changed;
        synchronized (lock) {
            changed = listeners.remove(listener) && attached;
        }
        if (changed) {
            listener.onContextDetached(this);
        }

    }


    static {
        // Device id: the stored one, else a usable Android id, else a generated id that gets persisted.
        if (SdkFlags.enabled) {
            Context appContext = AppContextProvider.getContext();
            SharedPreferences prefs = appContext.getSharedPreferences("com.scandit.device_id", Context.MODE_PRIVATE);
            String androidId = null;
            // A stored id is used as is, and the Android id and generation steps are skipped.
            String id = prefs.getString("device_id", null);
            if (null == id) {
                String secureId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                // An ANDROID_ID is accepted only if it is non-null and at least 16 characters
                // long; a 15-character id falls through to a generated one.
                if (secureId != null && secureId.length() >= 16) {
                    androidId = secureId;
                }

                if (null == androidId) {
                    UUID randomId = UUID.randomUUID();
                    String randomStr = randomId.toString();
                    String stripped = StringUtils.replace(randomStr, "-", "");
                    // The UUID's 36 characters lose their 4 dashes, leaving 32 hex digits; after
                    // the 8-character prefix, the id is 40 characters.
                    String generated = "bad1d000".concat(stripped);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Only a generated id is written to preferences; an accepted ANDROID_ID is not
                    // stored.
                    editor.putString("device_id", generated);
                    // apply() writes asynchronously, so the id is used before the write has
                    // finished.
                    editor.apply();
                    id = generated;
                } else {
                    id = androidId;
                }
            }
            Intrinsics.checkNotNull(NativeDeviceIdUtils.hashDeviceId(id));
        }
    }
}
