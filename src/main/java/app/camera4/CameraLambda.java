/*
 * A one-argument Kotlin Lambda whose handle branches on mode. In mode 0 it takes a Boolean, and
 * when that is true it stores the TorchState in the SessionManager and notifies the strong and
 * weakly held torch listeners. Either way it then calls the TorchCallback's onDone. Any other mode
 * takes a TextureViewRenderer and posts a TaskRunner wrapping a PendingTextureTask to that
 * renderer's handler. The three untyped fields are cast differently per mode, so the constructor's
 * arguments must match the mode chosen.
 */
package app.camera4;

import app.auth.SessionManager;
import app.callback.ResultHandler;
import kotlin.Unit;
import app.util.Checks;
import kotlin.jvm.internal.Lambda;
import app.listeners.ListenerSets;
import app.scanner.TextureViewRenderer;
import app.tasks.TaskRunner;
import app.torch.TorchCallback;
import app.torch.TorchListenerEntry;

import android.graphics.SurfaceTexture;

import com.scandit.datacapture.core.internal.module.ui.PendingTextureTask;
import com.scandit.datacapture.core.source.TorchState;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class CameraLambda extends Lambda implements ResultHandler {
    public final int mode;
    /**
     * In mode 0 this is a SessionManager; in any other mode it is a SurfaceTexture.
     */
    public final Object owner;
    /**
     * In mode 0 this is a TorchState; in any other mode it is a TextureViewComponent.
     */
    public final Object value;
    /**
     * In mode 0 this is a TorchCallback; in any other mode it is a ListenerSets.
     */
    public final Object callback;

    public CameraLambda(Object owner, Object value, Object callback, int mode) {
        // Arity 1 matches the single argument that handle accepts.
        super(1);
        this.mode = mode;
        this.owner = owner;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final Object handle(Object input) {
        switch (this.mode) {
            case 0:
                // Store the new torch state and notify the strong and weak listeners
                Boolean changed = (Boolean) input;
                // A null input would throw NullPointerException on unboxing; false skips the store
                // and all notifications.
                if (changed.booleanValue()) {
                    SessionManager sessionManager = (SessionManager) this.owner;
                    TorchState torchState = (TorchState) this.value;
                    // The new state is stored before any listener runs.
                    sessionManager.lock = torchState;
                    ListenerSets listenerSets = (ListenerSets) sessionManager.secondary;
                    // CopyOnWriteArraySet iterates over a snapshot, so listeners that add or
                    // remove themselves during the callback do not disturb this loop.
                    for (TorchListenerEntry listener : (CopyOnWriteArraySet<TorchListenerEntry>) listenerSets.listeners) {
                        listener.delegate.onTorchStateChanged(torchState);
                    }
                    Iterator it = ((CopyOnWriteArraySet<WeakReference>) listenerSets.weakListeners).iterator();
                    while (it.hasNext()) {
                        TorchListenerEntry weakListener = (TorchListenerEntry) ((WeakReference) it.next()).get();
                        // Collected referents come back as null and are skipped; their
                        // WeakReference entries stay in the set.
                        if (weakListener != null) {
                            weakListener.delegate.onTorchStateChanged(torchState);
                        }
                    }
                }
                ((TorchCallback) this.callback).onDone();
                return Unit.INSTANCE;

            default:
                TextureViewRenderer renderLoop = (TextureViewRenderer) input;
                Checks.checkNotNull(renderLoop, "$this$use");
                SurfaceTexture texture = (SurfaceTexture) this.owner;
                com.scandit.datacapture.core.internal.module.ui.TextureViewComponent uiComponent = (com.scandit.datacapture.core.internal.module.ui.TextureViewComponent) this.value;
                ListenerSets holder = (ListenerSets) this.callback;
                PendingTextureTask surfaceAction = new PendingTextureTask(uiComponent, holder, texture, 0);
                TaskRunner taskRunner = new TaskRunner(renderLoop, texture, surfaceAction, 6);
                // The work runs later on the renderer's handler thread, not on the caller's
                // thread.
                renderLoop.handler.post(taskRunner);

                return Unit.INSTANCE;
        }
    }
}
