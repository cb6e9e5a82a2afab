/*
 * Stand-in for the camera device (no camera here; Robolectric has none). CameraX (the real
 * library) is configured with this provider instead of camera-camera2's: it offers a back camera
 * with a flash unit (id "0") and a front camera (id "1"), sizes its streams from a short list, and
 * feeds the image analysis use case with frames read from the image file that the system property
 * camera.frames.file names (see ImageFileFrames). Without that property the camera gives no frames.
 * The AndroidManifest names it as CameraX's default config provider.
 */
package cameradevice;

import android.content.Context;
import android.util.Size;

import androidx.camera.camera2.internal.Camera2UseCaseConfigFactory;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImageFileCameraConfig implements CameraXConfig.Provider {
    /** The system property naming the image file (PNG, JPEG, ...) the camera sees. */
    public static final String FRAMES_PROPERTY = "camera.frames.file";

    @Override
    public CameraXConfig getCameraXConfig() {
        return new CameraXConfig.Builder()
                .setCameraFactoryProvider((context, threadConfig, selector, timeout, config, calculator) ->
                        new ImageFileCamera.Factory())
                .setDeviceSurfaceManagerProvider((context, manager, ids) -> new SurfaceManager())
                .setUseCaseConfigFactoryProvider(UseCaseConfigs::new)
                .build();
    }

    /** Each stream gets the first size offered for it. */
    static final class SurfaceManager implements CameraDeviceSurfaceManager {
        @Override
        public SurfaceConfig transformSurfaceConfig(int cameraMode, String cameraId, int imageFormat, Size size,
                StreamUseCase streamUseCase) {
            return SurfaceConfig.create(SurfaceConfig.getConfigType(imageFormat), SurfaceConfig.ConfigSize.PREVIEW,
                    streamUseCase);
        }

        @Override
        public SurfaceStreamSpecQueryResult getSuggestedStreamSpecs(int cameraMode, String cameraId,
                List<AttachedSurfaceInfo> existingSurfaces, Map<UseCaseConfig<?>, List<Size>> newUseCaseConfigs,
                boolean isPreviewStabilizationOn, boolean hasVideoCapture, boolean isFeatureComboInvocation,
                boolean findMaxSupportedFrameRate) {
            Map<UseCaseConfig<?>, StreamSpec> specs = new HashMap<>();
            for (Map.Entry<UseCaseConfig<?>, List<Size>> entry : newUseCaseConfigs.entrySet()) {
                List<Size> sizes = entry.getValue();
                Size size = sizes.isEmpty() ? ImageFileCamera.SIZES.get(0) : sizes.get(0);
                specs.put(entry.getKey(), StreamSpec.builder(size).build());
            }
            return new SurfaceStreamSpecQueryResult(specs, Collections.emptyMap(), 30);
        }

        @Override
        public void onCamerasUpdated(List<String> cameraIds) {
        }
    }

    /** camera-camera2's use case defaults; image analysis reads its frames from ImageFileFrames. */
    static final class UseCaseConfigs implements UseCaseConfigFactory {
        private final Camera2UseCaseConfigFactory defaults;

        UseCaseConfigs(Context context) {
            defaults = new Camera2UseCaseConfigFactory(context);
        }

        @Override
        public Config getConfig(CaptureType captureType, int captureMode) {
            Config config = defaults.getConfig(captureType, captureMode);
            if (captureType != CaptureType.IMAGE_ANALYSIS) {
                return config;
            }
            MutableOptionsBundle options = MutableOptionsBundle.from(config);
            options.insertOption(ImageAnalysisConfig.OPTION_IMAGE_READER_PROXY_PROVIDER, ImageFileFrames::new);
            return OptionsBundle.from(options);
        }
    }
}
