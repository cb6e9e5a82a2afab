/*
 * One callback class that implements many unrelated interfaces and picks its behavior from the
 * integer mode fixed at construction. Window insets become padding in mode 23 and margins in any
 * other mode. create hands out executors or transports, and apply turns values into JSON bytes or
 * wraps them as results or errors. onSurfaceRequested, processRegistrar and resolve behave the
 * same in every mode. Surfaces made here are handed over with a kind-0 SurfaceCleanup, so their
 * release happens through that class.
 */
package app.camera;

import app.dispatch2.ComponentFactory;
import app.dispatch2.RegistrarProcessor;

import app.rollout.RolloutReport;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.scandit.djinni.ResultOrError;
import com.snapchat.djinni.Outcome;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import registry.ComponentContainer;

import cameracore.SurfaceSource;
import cameracore.TextureTarget;

import androidx.core.graphics.Insets;

import concurrent.DirectExecutor;

import deferred.DeferredHandler;
import deferred.ValueProvider;

import encoding.JsonEncoding;

import resolution.ResolutionContext;
import resolution.ResolutionResult;

import resolve.Resolver;

import serialization.ReportSerializer;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import transport.PayloadTransformer;

public final class SwitchingCallback implements SurfaceSource,
        RegistrarProcessor,
        DeferredHandler,
        ComponentFactory,
        Resolver,
        PayloadTransformer,
        OnApplyWindowInsetsListener,
        ResultOrError.ResultHandler,
        ResultOrError.ErrorHandler,
        Outcome.ResultHandler,
        Outcome.ErrorHandler
{
    /**
     * Only the values checked in each switch matter, and any other value takes that switch's
     * default branch.
     */
    public final int mode;

    public SwitchingCallback(int mode) {
        this.mode = mode;
    }

    /**
     * The view argument is not stored; this constructor only fixes the mode at 11.
     */
    public SwitchingCallback(PreviewView view) {
        this.mode = 11;
    }

    private final void ignoreProvider(ValueProvider provider) {}

    @Override
    public WindowInsetsCompat onApplyWindowInsets(
            @NonNull View bottomNavigation,
            @NonNull WindowInsetsCompat insets) {

        switch (mode) {

            // Includes the IME, so an open keyboard adds to the bottom padding. Top and bottom go
            // to the parent as padding and left and right go to the grandparent, so the two
            // ancestors split the insets.
            case 23: {
                // inset type mask
                @NonNull Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.ime());

                ((View) bottomNavigation.getParent()).setPadding(0, bars.top, 0, bars.bottom);

                View frameLayout = (View) bottomNavigation.getParent().getParent();
                frameLayout.setPadding(bars.left, 0, bars.right, 0);

                return WindowInsetsCompat.CONSUMED;
            }

            // Sets the insets as margins on the view itself, so its layout params must be
            // MarginLayoutParams or the cast throws.
            default: {
                // inset type mask
                @NonNull Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

                @NonNull ViewGroup.MarginLayoutParams mlp =
                        (ViewGroup.MarginLayoutParams) bottomNavigation.getLayoutParams();

                mlp.setMargins(bars.left, bars.top, bars.right, bars.bottom);

                bottomNavigation.setLayoutParams(mlp);

                // Returning CONSUMED stops the insets from reaching child views, in both branches.
                return WindowInsetsCompat.CONSUMED;
            }
        }
    }

    @Override
    public void onSurfaceRequested(@NonNull TextureTarget target) {
        // The buffer is sized to the requested resolution so the producer's frames match what the
        // consumer asked for.
        @NonNull final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(target.resolution.getWidth(), target.resolution.getHeight());
        // After detaching surface texture could be later attached to any GL context.
        surfaceTexture.detachFromGLContext();
        @NonNull final Surface surface = new Surface(surfaceTexture);
        // The direct executor runs the cleanup on the thread that delivers the surface result,
        // which then releases both the Surface and its SurfaceTexture.
        target.provideSurface(surface, CameraXExecutors.directExecutor(),
                new SurfaceCleanup(surface, 0, surfaceTexture));
    }

    @Override
    public List processRegistrar(@NonNull ComponentRegistrar registrar) {
        return registrar.getComponents();
    }

    /**
     * Mode 2 returns without reading the provider; any other mode reads its value first and then
     * throws.
     */
    @Override
    public void handle(@NonNull ValueProvider done) {
        if (mode == 2) return;
        @NonNull Object credential = done.get();
        Objects.requireNonNull(credential);
        throw new ClassCastException();
    }

    @Override
    public Object create(@NonNull ComponentContainer conditions) {
        // Modes 3, 4 and 5 map to the background, blocking and lightweight executors. Mode 6 returns the direct
        // executor. Modes 20, 21 and all others go to TransportRegistrar.
        return switch (mode) {
            case 3 -> (ScheduledExecutorService) ExecutorsRegistrar.BG_EXECUTOR.get();
            case 4 -> (ScheduledExecutorService) ExecutorsRegistrar.BLOCKING_EXECUTOR.get();
            case 5 -> (ScheduledExecutorService) ExecutorsRegistrar.LITE_EXECUTOR.get();
            case 6 -> DirectExecutor.INSTANCE;
            case 20 -> TransportRegistrar.currentTransport(conditions);
            case 21 -> TransportRegistrar.legacyTransport(conditions);
            default -> TransportRegistrar.defaultTransport(conditions);
        };
    }

    @Override
    public Object resolve(@NonNull ResolutionContext parent) {
        // Gives the same shared result whatever the mode or context.
        return ResolutionResult.DEFAULT;
    }

    @Override
    public Object apply(Object value) {
        switch (mode) {
            case 19: {
                // Mode 19 encodes the report as JSON and returns its UTF-8 bytes, so the caller
                // gets a byte array rather than a String.
                RolloutReport report = (RolloutReport) value;
                Objects.requireNonNull(ReportSerializer.INSTANCE);
                String json = JsonEncoding.ENCODER.encode(report);
                return json.getBytes(StandardCharsets.UTF_8);
            }
            // Modes 25 to 27 wrap the value in ResultOrError, mode 28 wraps it as an Outcome
            // result, and any other mode as an Outcome error.
            case 25: return ResultOrError.ofResult(value);
            case 26: return ResultOrError.ofError(value);
            case 27: return ResultOrError.resultOf(value);
            case 28: return Outcome.fromResult(value);
            default: return Outcome.fromError(value);
        }
    }
}
