package app.preview;

import android.util.Size;
import android.view.SurfaceHolder;

import app.listeners.SurfaceReleaseListener;
import app.surface.TextureTarget;

/**
 * Pairs the current surface request with the SurfaceView's surface. A request is completed once
 * the surface exists with the requested size; pendingInvalidate makes the next request be declined.
 */
public final class SurfaceRequestCallback implements SurfaceHolder.Callback {
    public final SurfacePreview preview;
    public TextureTarget surfaceRequest;
    public SurfaceReleaseListener releaseListener;
    public Size targetSize;
    public Size currentSize;
    public boolean surfaceProvided;
    public boolean pendingInvalidate;

    public SurfaceRequestCallback(SurfacePreview preview) {
        this.preview = preview;
    }

    /** Declines the stored request, if any, before a new one replaces it. */
    public void reset() {
        if (surfaceRequest != null) {
            surfaceRequest.decline();
        }
    }

    /**
     * Gives the view's surface to the stored request when it has not been given yet and the
     * surface has the requested size. Returns whether the surface was given.
     */
    public boolean tryToComplete() {
        if (surfaceProvided || surfaceRequest == null || targetSize == null || !targetSize.equals(currentSize)) {
            return false;
        }
        final SurfaceReleaseListener listener = releaseListener;
        surfaceRequest.attachSurface(preview.surfaceView.getHolder().getSurface(), preview.surfaceView::post, result -> {
            if (listener != null) {
                listener.onSurfaceNotInUse();
            }
        });
        surfaceProvided = true;
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        currentSize = new Size(width, height);
        tryToComplete();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        currentSize = null;
    }
}
