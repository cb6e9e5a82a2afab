package app.preview;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.listeners.ListenerSets;

/** A preview surface texture bound to a camera session, with its owner's listeners and index. */
public final class PreviewBinding {
    public final ListenerSets holder;
    public final SurfaceTexture texture;
    public final int index;
    private Surface surface;

    public PreviewBinding(ListenerSets holder, SurfaceTexture texture, int index) {
        this.holder = holder;
        this.texture = texture;
        this.index = index;
    }

    /** The surface drawing into the texture, made on first use. */
    public synchronized Surface surface() {
        if (surface == null) {
            surface = new Surface(texture);
        }
        return surface;
    }
}
