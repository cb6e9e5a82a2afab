package app.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.util.Size;

import app.camera.CameraOpenCallback;
import app.config.CameraConfig;
import app.preview.PreviewBinding;

import java.util.Collections;

/** Opens a capture session on a camera device for a preview binding. */
public final class CameraOpener {
    private CameraOpener() {
    }

    /**
     * The texture is sized to previewSize when given; callback finishes the set-up with config.
     * A device that is already closed opens nothing.
     */
    public static void open(Handler handler, CameraDevice device, Size previewSize,
            PreviewBinding binding, CameraConfig config, CameraOpenCallback callback) {
        if (previewSize != null) {
            binding.texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        }
        callback.config = config;
        try {
            device.createCaptureSession(Collections.singletonList(binding.surface()), callback,
                    handler);
        } catch (CameraAccessException | IllegalStateException e) {
            // The device was closed or disconnected meanwhile.
        }
    }
}
