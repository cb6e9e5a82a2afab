/*
 * Stand-in for a camera device (no camera here; Robolectric has none): one CameraX camera, back
 * facing with a flash unit or front facing without, upright sensor. It opens when use cases are
 * attached and closes when the last is detached; its torch is a state that enableTorch sets. The
 * frames themselves come from ImageFileFrames.
 */
package cameradevice;

import android.graphics.Rect;
import android.os.Looper;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ExposureState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.impl.utils.CameraOrientationUtil;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.internal.ImmutableZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ImageFileCamera implements CameraInternal {
    /** The stream sizes the camera offers, largest first. */
    static final List<Size> SIZES = Arrays.asList(new Size(1920, 1080), new Size(1280, 720), new Size(640, 480));

    private final LiveDataObservable<State> state = new LiveDataObservable<>();
    private final Set<UseCase> attached = new HashSet<>();
    private final Info info;
    private final Control control;

    ImageFileCamera(String id, int lensFacing) {
        info = new Info(id, lensFacing);
        control = new Control(info);
        state.postValue(State.CLOSED);
    }

    @Override
    public void open() {
        // The state goes straight to OPEN, and release straight to RELEASED, without the OPENING
        // or RELEASING steps that CameraX's Camera2 camera reports; postValue delivers each value
        // later on the main thread.
        state.postValue(State.OPEN);
    }

    @Override
    public void close() {
        state.postValue(State.CLOSED);
    }

    @Override
    public ListenableFuture<Void> release() {
        state.postValue(State.RELEASED);
        return Futures.immediateFuture(null);
    }

    @Override
    public Observable<State> getCameraState() {
        return state;
    }

    @Override
    public void attachUseCases(Collection<UseCase> useCases) {
        attached.addAll(useCases);
        if (!attached.isEmpty()) {
            open();
        }
    }

    @Override
    public void detachUseCases(Collection<UseCase> useCases) {
        attached.removeAll(useCases);
        if (attached.isEmpty()) {
            close();
        }
    }

    @Override
    public CameraControlInternal getCameraControlInternal() {
        return control;
    }

    @Override
    public CameraInfoInternal getCameraInfoInternal() {
        return info;
    }

    @Override
    public void onUseCaseActive(UseCase useCase) {
    }

    @Override
    public void onUseCaseInactive(UseCase useCase) {
    }

    @Override
    public void onUseCaseUpdated(UseCase useCase) {
    }

    @Override
    public void onUseCaseReset(UseCase useCase) {
    }

    /** Sets a LiveData value now on the main thread, else posts it there. */
    static <T> void set(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    /** What the camera is: facing, flash unit, torch state, sizes. */
    static final class Info implements CameraInfoInternal {
        final String id;
        final int lensFacing;
        final MutableLiveData<Integer> torch = new MutableLiveData<>(0);
        private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(ImmutableZoomState.create(1f, 1f, 1f, 0f));
        /**
         * Always reports OPEN, even while the camera's own state observable says CLOSED or
         * RELEASED; in CameraX this state follows the camera as it opens and closes.
         */
        private final MutableLiveData<CameraState> cameraState =
                new MutableLiveData<>(CameraState.create(CameraState.Type.OPEN));

        Info(String id, int lensFacing) {
            this.id = id;
            this.lensFacing = lensFacing;
        }

        @Override
        public int getLensFacing() {
            return lensFacing;
        }

        @Override
        public String getCameraId() {
            return id;
        }

        @Override
        public int getSensorRotationDegrees() {
            return 0;
        }

        @Override
        public int getSensorRotationDegrees(int relativeRotation) {
            return CameraOrientationUtil.getRelativeImageRotation(
                    CameraOrientationUtil.surfaceRotationToDegrees(relativeRotation), 0,
                    lensFacing == CameraSelector.LENS_FACING_BACK);
        }

        @Override
        public boolean hasFlashUnit() {
            return lensFacing == CameraSelector.LENS_FACING_BACK;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torch;
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoom;
        }

        @Override
        public ExposureState getExposureState() {
            return new ExposureState() {
                @Override
                public int getExposureCompensationIndex() {
                    return 0;
                }

                @Override
                public Range<Integer> getExposureCompensationRange() {
                    return new Range<>(0, 0);
                }

                @Override
                public Rational getExposureCompensationStep() {
                    return Rational.ZERO;
                }

                @Override
                public boolean isExposureCompensationSupported() {
                    return false;
                }
            };
        }

        @Override
        public LiveData<CameraState> getCameraState() {
            return cameraState;
        }

        @Override
        public String getImplementationType() {
            return CameraInfo.IMPLEMENTATION_TYPE_FAKE;
        }

        @Override
        public Object getCameraCharacteristics() {
            // Null in this stub, where CameraX's Camera2 implementation returns the device's
            // CameraCharacteristics.
            return null;
        }

        @Override
        public Object getPhysicalCameraCharacteristics(String physicalCameraId) {
            return null;
        }

        @Override
        public void addSessionCaptureCallback(Executor executor, CameraCaptureCallback callback) {
        }

        @Override
        public void removeSessionCaptureCallback(CameraCaptureCallback callback) {
        }

        @Override
        public Quirks getCameraQuirks() {
            return new Quirks(new ArrayList<>());
        }

        @Override
        public EncoderProfilesProvider getEncoderProfilesProvider() {
            return EncoderProfilesProvider.EMPTY;
        }

        @Override
        public Timebase getTimebase() {
            return Timebase.UPTIME;
        }

        @Override
        public Set<Integer> getSupportedOutputFormats() {
            // YUV_420_888, PRIVATE, JPEG
            return new LinkedHashSet<>(Arrays.asList(35, 34, 256));
        }

        @Override
        public List<Size> getSupportedResolutions(int format) {
            return SIZES;
        }

        @Override
        public List<Size> getSupportedHighResolutions(int format) {
            return Collections.emptyList();
        }

        @Override
        public Set<DynamicRange> getSupportedDynamicRanges() {
            return Collections.singleton(DynamicRange.SDR);
        }

        @Override
        public boolean isHighSpeedSupported() {
            return false;
        }

        @Override
        public Set<Range<Integer>> getSupportedHighSpeedFrameRateRanges() {
            return Collections.emptySet();
        }

        @Override
        public Set<Range<Integer>> getSupportedHighSpeedFrameRateRangesFor(Size size) {
            return Collections.emptySet();
        }

        @Override
        public List<Size> getSupportedHighSpeedResolutions() {
            return Collections.emptyList();
        }

        @Override
        public List<Size> getSupportedHighSpeedResolutionsFor(Range<Integer> fpsRange) {
            return Collections.emptyList();
        }

        @Override
        public Rect getSensorRect() {
            return new Rect(0, 0, SIZES.get(0).getWidth(), SIZES.get(0).getHeight());
        }

        @Override
        public boolean isPreviewStabilizationSupported() {
            return false;
        }

        @Override
        public boolean isVideoStabilizationSupported() {
            return false;
        }
    }

    /** The camera's controls: the torch works when there is a flash unit; the rest is refused. */
    static final class Control implements CameraControlInternal {
        private final Info info;
        private int flashMode;
        private boolean zslDisabled;
        private MutableOptionsBundle interop = MutableOptionsBundle.create();

        Control(Info info) {
            this.info = info;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            // The torch is set whether or not the camera is open; CameraX's torch control fails
            // with OperationCanceledException and keeps the torch off while the camera is
            // inactive.
            if (!info.hasFlashUnit()) {
                return Futures.immediateFailedFuture(new IllegalStateException("No flash unit"));
            }
            set(info.torch, torch ? 1 : 0);
            return Futures.immediateFuture(null);
        }

        private static <T> ListenableFuture<T> unsupported() {
            return Futures.immediateFailedFuture(new IllegalStateException("Not supported by this camera"));
        }

        @Override
        public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
            return unsupported();
        }

        @Override
        public ListenableFuture<Void> cancelFocusAndMetering() {
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            // Zoom calls always fail in this stub, even for a ratio of 1 inside the reported 1 to
            // 1 range, which CameraX accepts on an active camera.
            return unsupported();
        }

        @Override
        public ListenableFuture<Void> setLinearZoom(float linearZoom) {
            return unsupported();
        }

        @Override
        public ListenableFuture<Integer> setExposureCompensationIndex(int value) {
            return unsupported();
        }

        @Override
        public int getFlashMode() {
            return flashMode;
        }

        @Override
        public void setFlashMode(int flashMode) {
            this.flashMode = flashMode;
        }

        @Override
        public void addZslConfig(SessionConfig.Builder sessionConfigBuilder) {
        }

        @Override
        public void clearZslConfig() {
        }

        @Override
        public void setZslDisabledByUserCaseConfig(boolean disabled) {
            zslDisabled = disabled;
        }

        @Override
        public boolean isZslDisabledByByUserCaseConfig() {
            return zslDisabled;
        }

        @Override
        public ListenableFuture<List<Void>> submitStillCaptureRequests(List<CaptureConfig> captureConfigs,
                int captureMode, int flashType) {
            return unsupported();
        }

        @Override
        public SessionConfig getSessionConfig() {
            return SessionConfig.defaultEmptySessionConfig();
        }

        @Override
        public void addInteropConfig(Config config) {
            for (Config.Option<?> option : config.listOptions()) {
                copy(config, option);
            }
        }

        @SuppressWarnings("unchecked")
        private <T> void copy(Config config, Config.Option<T> option) {
            interop.insertOption(option, config.retrieveOption(option));
        }

        @Override
        public void clearInteropConfig() {
            interop = MutableOptionsBundle.create();
        }

        @Override
        public Config getInteropConfig() {
            return interop;
        }
    }

    /** The two cameras: "0" back facing with a flash unit, "1" front facing. */
    static final class Factory implements CameraFactory {
        private final LinkedHashMap<String, ImageFileCamera> cameras = new LinkedHashMap<>();
        private final Coordinator coordinator = new Coordinator();

        Factory() {
            cameras.put("0", new ImageFileCamera("0", CameraSelector.LENS_FACING_BACK));
            cameras.put("1", new ImageFileCamera("1", CameraSelector.LENS_FACING_FRONT));
        }

        @Override
        public CameraInternal getCamera(String cameraId) {
            ImageFileCamera camera = cameras.get(cameraId);
            if (camera == null) {
                throw new IllegalArgumentException("No camera " + cameraId);
            }
            return camera;
        }

        @Override
        public Set<String> getAvailableCameraIds() {
            return new LinkedHashSet<>(cameras.keySet());
        }

        @Override
        public CameraCoordinator getCameraCoordinator() {
            return coordinator;
        }

        @Override
        public Object getCameraManager() {
            return null;
        }

        @Override
        public Observable<List<CameraIdentifier>> getCameraPresenceSource() {
            List<CameraIdentifier> ids = new ArrayList<>();
            for (String id : cameras.keySet()) {
                ids.add(CameraIdentifier.create(id));
            }
            return new Observable<List<CameraIdentifier>>() {
                @Override
                public ListenableFuture<List<CameraIdentifier>> fetchData() {
                    return Futures.immediateFuture(ids);
                }

                @Override
                public void addObserver(Executor executor, Observer<? super List<CameraIdentifier>> observer) {
                    executor.execute(() -> observer.onNewData(ids));
                }

                @Override
                public void removeObserver(Observer<? super List<CameraIdentifier>> observer) {
                }
            };
        }

        @Override
        public void onCameraIdsUpdated(List<String> cameraIds) {
        }
    }

    /** No concurrent cameras: a single camera operates at a time. */
    static final class Coordinator implements CameraCoordinator {
        private List<CameraInfo> active = new ArrayList<>();
        private int mode = CAMERA_OPERATING_MODE_UNSPECIFIED;

        @Override
        public List<List<CameraSelector>> getConcurrentCameraSelectors() {
            return Collections.emptyList();
        }

        @Override
        public List<CameraInfo> getActiveConcurrentCameraInfos() {
            return active;
        }

        @Override
        public void setActiveConcurrentCameraInfos(List<CameraInfo> cameraInfos) {
            active = new ArrayList<>(cameraInfos);
        }

        @Override
        public String getPairedConcurrentCameraId(String cameraId) {
            return null;
        }

        @Override
        public int getCameraOperatingMode() {
            return mode;
        }

        @Override
        public void setCameraOperatingMode(int cameraOperatingMode) {
            mode = cameraOperatingMode;
        }

        @Override
        public void addListener(ConcurrentCameraModeListener listener) {
        }

        @Override
        public void removeListener(ConcurrentCameraModeListener listener) {
        }

        @Override
        public void shutdown() {
        }

        @Override
        public void onCamerasUpdated(List<String> cameraIds) {
        }
    }
}
