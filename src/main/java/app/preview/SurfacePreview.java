package app.preview;

import android.content.Context;
import android.view.SurfaceView;

/**
 * A preview drawn into a SurfaceView. requestCallback answers the camera's surface requests with
 * the view's surface.
 */
public final class SurfacePreview {
    public final SurfaceView surfaceView;
    public final SurfaceRequestCallback requestCallback;

    public SurfacePreview(Context context) {
        this.surfaceView = new SurfaceView(context);
        this.requestCallback = new SurfaceRequestCallback(this);
        surfaceView.getHolder().addCallback(requestCallback);
    }
}
