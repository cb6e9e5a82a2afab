/*
 * Release callback that frees the resources behind a surface once its result or event is
 * delivered, with the work chosen by kind. Kind 0 releases a Surface and the SurfaceTexture behind
 * it. Any other kind closes an OutputSurface, takes its Surface out of the owning processor's map,
 * and unregisters it from that processor's GL renderer. Kind 1 expects a SurfaceProcessor and
 * other kinds expect a DualSurfaceProcessor.
 */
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

public final class SurfaceCleanup implements Consumer {
    public final Object target;
    public final Object texture;
    /**
     * Selects both the branch in accept and the types that target and texture are cast to, so a
     * mismatched kind fails with ClassCastException.
     */
    public final int kind;

    public SurfaceCleanup(Object target, int kind, Object texture) {
        this.kind = kind;
        this.target = target;
        this.texture = texture;
    }

    @Override
    public final void accept(@NonNull Object result) {
        switch (kind) {
            case 0:
                // The Surface is released before the SurfaceTexture it was built on.
                SurfaceResult surfaceResult = (SurfaceResult) result;
                ((Surface) target).release();
                ((SurfaceTexture) texture).release();
                return;
            case 1:
                SurfaceEvent processorEvent = (SurfaceEvent) result;
                SurfaceProcessor processor = (SurfaceProcessor) target;
                OutputSurface outputSurface = (OutputSurface) texture;
                outputSurface.close();
                // Removing the entry first means a second call for the same output finds null and
                // skips unregistering.
                Surface surface = (Surface) processor.outputSurfaces.remove(outputSurface);
                if (surface != null) {
                    GlRenderer renderer = processor.renderer;
                    // The renderer must be initialized and this call must run on its GL thread
                    // before the surface is unregistered.
                    GlChecks.checkInitialized(renderer.initialized, true);
                    GlChecks.checkThread(renderer.glThread);
                    renderer.unregisterSurface(surface, true);
                }
                return;
            default:
                SurfaceEvent dualProcessorEvent = (SurfaceEvent) result;
                DualSurfaceProcessor dualProcessor = (DualSurfaceProcessor) target;
                OutputSurface dualOutputSurface = (OutputSurface) texture;
                dualOutputSurface.close();
                Surface dualSurface = (Surface) dualProcessor.outputSurfaces.remove(dualOutputSurface);
                if (dualSurface != null) {
                    GlRenderer dualRenderer = dualProcessor.renderer;
                    GlChecks.checkInitialized(dualRenderer.initialized, true);
                    GlChecks.checkThread(dualRenderer.glThread);
                    dualRenderer.unregisterSurface(dualSurface, true);
                }
                return;
        }
    }
}
