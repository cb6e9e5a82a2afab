package androidx.camera.lifecycle;

import android.content.Context;

import capture.CameraXProvider;

/** The app's shared camera provider (INSTANCE): the camera system it uses and the app context. */
public final class SharedCameraProvider {
    public static final SharedCameraProvider INSTANCE = new SharedCameraProvider();
    public CameraXProvider cameraX;
    public Context context;
}
