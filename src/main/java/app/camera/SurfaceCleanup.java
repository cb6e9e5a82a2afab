package app.camera;

import app.tasks.GlRenderer;
import app.tasks.OutputSurface;
import app.tasks.SurfaceProcessor;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.annotation.NonNull;

import cameracore.SurfaceEvent;
import cameracore.SurfaceResult;

import dualsurface.DualSurfaceProcessor;

import function.Consumer;

import glutil.GlChecks;

/**
 * The kind field fixes how target and texture are cast. Kind 0 expects a Surface and a
 * SurfaceTexture. Kind 1 expects a SurfaceProcessor and an OutputSurface. Any other kind expects a
 * DualSurfaceProcessor and an OutputSurface. Mismatched types throw ClassCastException on accept.
 */
public final class SurfaceCleanup implements Consumer {
    public final Object target;
    public final Object texture;
    public final int kind;

    /**
     * The parameter order is target, kind, texture, which is not the field order.
     */
    public SurfaceCleanup(Object target, int kind, Object texture) {
        this.kind = kind;
        this.target = target;
        this.texture = texture;
    }

    @Override
    public final void accept(@NonNull Object result) {
        switch (kind) {
            case 0:
                SurfaceResult event = (SurfaceResult) result;
                ((Surface) target).release();
                ((SurfaceTexture) texture).release();
                return;
            case 1:
                SurfaceEvent event2 = (SurfaceEvent) result;
                SurfaceProcessor owner = (SurfaceProcessor) target;
                OutputSurface key = (OutputSurface) texture;
                // A key that is already removed yields null, so the renderer is left untouched and
                // a repeated call never unregisters twice.
                key.close();
                Surface surface = (Surface) owner.outputSurfaces.remove(key);
                if (surface != null) {
                    GlRenderer group = owner.renderer;
                    // Unregistering requires an initialized renderer on its GL thread, so both
                    // checks run first.
                    GlChecks.checkInitialized(group.initialized, true);
                    GlChecks.checkThread(group.glThread);
                    group.unregisterSurface(surface, true);
                }
                return;
            default:
                SurfaceEvent event3 = (SurfaceEvent) result;
                DualSurfaceProcessor owner2 = (DualSurfaceProcessor) target;
                OutputSurface key2 = (OutputSurface) texture;
                key2.close();
                Surface surface2 = (Surface) owner2.outputSurfaces.remove(key2);
                if (surface2 != null) {
                    GlRenderer group2 = owner2.renderer;
                    GlChecks.checkInitialized(group2.initialized, true);
                    GlChecks.checkThread(group2.glThread);
                    group2.unregisterSurface(surface2, true);
                }
                return;
        }
    }
}
