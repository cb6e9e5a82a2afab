package viewfinder;

import android.view.Surface;

import app.surface.TextureTarget;

import disposal.Disposable;

/**
 * The surface request a view currently serves, the surface given to it, and what to dispose of
 * when it ends.
 */
public final class SessionHolder {
    public TextureTarget target;
    public Surface surface;
    public Disposable disposable;
}
