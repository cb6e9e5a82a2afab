package androidx.camera.lifecycle;

import android.content.Context;

import capture.CameraXProvider;

/** The app's shared camera provider (g): the camera system it uses (d) and the app context (e). */
public final class c_2 {
    public static final c_2 g = new c_2();
    public CameraXProvider d;
    public Context e;
}
