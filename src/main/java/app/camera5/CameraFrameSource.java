/*
 * Supplies one shared camera frame source per camera position and passes its state and frame
 * events on to registered listeners. forPosition holds the lock on the static native module while
 * it looks up the source for a position in the module's sources map. On first use it builds a
 * native camera, wrapper, session manager and CameraFrameSource and stores them, so later calls
 * return the same instance. The constructor registers a CameraSourceObserver with the native
 * camera, and that observer sends events to frameListeners and stateListeners. State queries and
 * switchToState delegate to the native camera.
 */
package app.camera5;

import app.listeners.ListenerSets;

import app.camera3.CameraSettingsDispatcher;
import kotlin.jvm.internal.Intrinsics;
import sdk.AppContextProvider;
import app.coroutine.CameraStoreHolder;
import app.coroutine.FutureUtils;
import app.device.NativeProvider;
import app.device.NativeProviderHolder;
import app.dispatch2.InvalidStateException;
import app.listeners.StateListener;
import app.registry.DelegateRegistry;
import app.scan.TaggedHolder;
import app.auth.SessionManager;
import app.store.CameraStore;
import app.wrapper.CameraWrapper;

import app.prefs.SettingsListener;

import android.content.Context;

import com.scandit.datacapture.core.internal.module.source.NativeCameraApi;
import com.scandit.datacapture.core.internal.module.source.NativeCameraDelegate;
import com.scandit.datacapture.core.internal.module.source.NativeFrameSource;
import com.scandit.datacapture.core.internal.module.source.CameraDelegateCallback;
import com.scandit.datacapture.core.internal.module.source.CameraStateListener;
import com.scandit.datacapture.core.internal.module.source.CameraDelegateFactory;
import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture;
import com.scandit.datacapture.core.internal.sdk.source.NativeAndroidCamera;
import com.scandit.datacapture.core.source.CameraPosition;
import com.scandit.datacapture.core.source.FrameSourceState;
import com.scandit.datacapture.core.source.TorchState;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class CameraFrameSource implements FrameSource {
    /**
     * Built once, when the class loads, from the lazily provided native provider. Its monitor
     * serialises forPosition, and it holds the per-position sources map and the delegate
     * factories.
     */
    public static final com.scandit.datacapture.core.internal.module.source.CameraModule nativeModule;
    public final SessionManager controller;
    public final CameraWrapper camera;
    /**
     * Receives every observation, state and error event that CameraSourceObserver relays. The
     * constructor seeds it with the settings listener.
     */
    public final CopyOnWriteArraySet frameListeners;
    /**
     * One-shot listeners that the observer calls and then removes once the source reaches one of
     * their target states.
     */
    public final CopyOnWriteArraySet stateListeners;

    static {
        NativeProvider provider = (NativeProvider) NativeProviderHolder.lazyProvider.getValue();
        nativeModule = new com.scandit.datacapture.core.internal.module.source.CameraModule(provider);
    }

    public CameraFrameSource(CameraWrapper camera, SessionManager controller) {
        this.controller = controller;
        this.camera = camera;
        CameraSettingsDispatcher dispatcher = new CameraSettingsDispatcher(6, this);
        // The camera store is created lazily and shared by all camera sources.
        CameraStore preferences = CameraStoreHolder.store;
        if (preferences == null) {
            Context context = AppContextProvider.getContext();
            preferences = new CameraStore();
            // The store is readable only by this app.
            preferences.sharedPreferences = context.getSharedPreferences("com.scandit.datacapture.camera_store", Context.MODE_PRIVATE);
            CameraStoreHolder.store = preferences;
        }
        // Pairs the stored camera preferences with the dispatcher bound to this source, and joins
        // frameListeners at the end of the constructor.
        SettingsListener settingsListener = new SettingsListener(preferences, dispatcher);
        this.frameListeners = new CopyOnWriteArraySet();
        this.stateListeners = new CopyOnWriteArraySet();
        // The observer keeps only a weak reference to this source, so registering it with the
        // native camera does not keep the source alive. Both listener sets exist before this
        // registration.
        CameraStateListener nativeListener = new CameraStateListener(new CameraSourceObserver(this), this);
        ((NativeAndroidCamera) camera.nativeCamera).addListenerAsync(nativeListener);
        this.frameListeners.add(settingsListener);
    }

    /**
     * Returns the shared source for a position, or null for UNSPECIFIED or when no delegate can be
     * created for the wanted camera API. Example: the first call for WORLD_FACING finds no map
     * entry and takes the provider's default API. It builds a delegate from the matching factory,
     * stores a new source and returns it. A second call finds that entry with the same API, skips
     * creation and returns the same instance.
     */
    public static final CameraFrameSource forPosition(CameraPosition position) throws IOException {
        Intrinsics.checkNotNullParameter(position, "position");
        com.scandit.datacapture.core.internal.module.source.CameraModule module = nativeModule;
        synchronized (module) {
            CameraFrameSource cameraFrameSource;
            switch (position) {
                case USER_FACING:
                case WORLD_FACING:
                    TaggedHolder oldSources = (TaggedHolder) module.sources;
                    CameraFrameSource old = (CameraFrameSource) ((LinkedHashMap) oldSources.value).get(TaggedHolder.toSourcePosition(position));
                    TaggedHolder currentSources = (TaggedHolder) module.sources;
                    CameraFrameSource current = (CameraFrameSource) ((LinkedHashMap) currentSources.value).get(TaggedHolder.toSourcePosition(position));
                    // The wanted API is the one the stored camera already uses, or the provider's
                    // default when the position has no source yet.
                    NativeCameraApi desiredApi = current != null
                            ? ((NativeAndroidCamera) current.camera.nativeCamera).getApi()
                            : ((NativeProvider) module.provider).getDefaultApi();
                    // A new delegate is only needed when there is no camera yet or its API differs.
                    if (old == null || ((NativeAndroidCamera) old.camera.nativeCamera).getApi() != desiredApi) {
                        Intrinsics.checkNotNullParameter(position, "position");
                        Intrinsics.checkNotNullParameter(desiredApi, "api");
                        // Both callbacks are bound to this module and position and differ only in
                        // their last argument. They are handed to the factory in this order.
                        CameraDelegateCallback frameDelegate = new CameraDelegateCallback(module, position, 0);
                        CameraDelegateCallback stateDelegate = new CameraDelegateCallback(module, position, 1);
                        CameraDelegateFactory factory = (CameraDelegateFactory) ((DelegateRegistry) module.delegateFactories).findFactory(desiredApi);
                        NativeCameraDelegate delegate = factory != null ? factory.createDelegate(position, null, frameDelegate, stateDelegate) : null;
                        // If no factory exists for the API, or the factory returns no delegate,
                        // the lookup ends with null and the sources map is left unchanged.
                        if (delegate == null) {
                            cameraFrameSource = null;
                            break;
                        }
                        // A position without a source gets a fully built one stored in the map. An
                        // existing source keeps its wrapper and listeners and only has its native
                        // delegate swapped.
                        if (old == null) {
                            TaggedHolder sources = (TaggedHolder) module.sources;
                            NativeAndroidCamera result = NativeAndroidCamera.create(delegate, delegate.getCameraPosition(), delegate.getCameraId());
                            Intrinsics.checkNotNull(result);

                            CameraWrapper wrapper = new CameraWrapper(result);
                            ListenerSets holder = new ListenerSets(18);
                            SessionManager sessionManager = new SessionManager();

                            sessionManager.primary = wrapper;
                            sessionManager.secondary = holder;
                            // The torch starts OFF. That state is recorded in the session manager
                            // and applied to the wrapper before the source is built.
                            TorchState defaultState = TorchState.OFF;
                            sessionManager.lock = defaultState;
                            wrapper.setTorchState(defaultState);
                            CameraFrameSource newSource = new CameraFrameSource(wrapper, sessionManager);
                            ((LinkedHashMap) sources.value).put(TaggedHolder.toSourcePosition(position), newSource);
                        } else {
                            ((NativeAndroidCamera) old.camera.nativeCamera).setDelegateAsync(delegate);
                        }
                    }
                    // Whichever branch ran, reading back from the map gives every later call on
                    // this position the same instance.
                    TaggedHolder sources = (TaggedHolder) module.sources;
                    cameraFrameSource = (CameraFrameSource) ((LinkedHashMap) sources.value).get(TaggedHolder.toSourcePosition(position));
                    break;
                case UNSPECIFIED:
                    cameraFrameSource = null;
                    break;
                default:
                    // Any position other than the three listed is treated as an invalid state.
                    throw new InvalidStateException(0);
            }
            return cameraFrameSource;
        }
    }

    @Override
    public final FrameSourceState getState() {
        return this.camera.getState();
    }

    @Override
    public final void removeStateListener(StateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Does nothing further when the listener was not registered.
        if (this.stateListeners.remove(listener)) {
            removeStateListener(listener);
        }
    }

    @Override
    public final void switchToState(FrameSourceState desiredState, androidx.fragment.app.ObjectHolder promise) {
        Intrinsics.checkNotNullParameter(desiredState, "desiredState");
        // The native switch is asynchronous. FutureUtils.addCallback wires its non-null future to
        // promise, so the caller learns the outcome through promise rather than through a return
        // value.
        Object result = ((NativeAndroidCamera) this.camera.nativeCamera).switchToDesiredStateAsyncAndroid(desiredState);
        Intrinsics.checkNotNull(result);
        FutureUtils.addCallback((NativeWrappedFuture) result, promise);
    }

    @Override
    public final NativeFrameSource getFrameSource() {
        return (NativeFrameSource) this.camera.frameSource;
    }

    @Override
    public final FrameSourceState getDesiredState() {
        // Read from the native camera directly, while getState goes through the wrapper. A null
        // result fails the non-null check.
        Object result = ((NativeAndroidCamera) this.camera.nativeCamera).getDesiredState();
        Intrinsics.checkNotNull(result);
        return (FrameSourceState) result;
    }
}
