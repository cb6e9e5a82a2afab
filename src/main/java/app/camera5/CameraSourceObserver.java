/*
 * Relays native frame source events to the listeners of one CameraFrameSource. It holds that
 * source only weakly, so events that arrive after the source is collected are dropped. Observation
 * start, observation stop and errors go to the source's frame listeners. A state change goes to
 * the frame listeners first and then to the one-shot state listeners.
 */
package app.camera5;

import context.listeners.DataCaptureContextHolder;
import kotlin.jvm.internal.Intrinsics;
import sdk.CaptureEvent;
import app.listeners.StateListener;

import com.scandit.datacapture.core.internal.module.source.FrameSourceObserver;
import com.scandit.datacapture.core.source.FrameSourceState;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

public final class CameraSourceObserver implements FrameSourceObserver {
    /**
     * Weak so that the registration on the native camera does not keep the frame source alive.
     * Each callback re-reads it and does nothing when it is gone.
     */
    public final WeakReference owner;

    public CameraSourceObserver(CameraFrameSource owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        this.owner = new WeakReference(owner);
    }

    @Override // com.scandit.datacapture.core.internal.module.source.FrameSourceObserver
    public final void onObservationStarted(DataCaptureContextHolder context) {
        CameraFrameSource frameSource = (CameraFrameSource) this.owner.get();
        if (frameSource != null) {
            CopyOnWriteArraySet listeners = frameSource.frameListeners;
            if (listeners != null) {
                for (FrameSourceObserver listener : (CopyOnWriteArraySet<FrameSourceObserver>) listeners) {
                    listener.onObservationStarted(context);
                }
            }
        }
    }

    @Override // com.scandit.datacapture.core.internal.module.source.FrameSourceObserver
    public final void onStateChanged(FrameSource source, FrameSourceState state) {
        CameraFrameSource frameSource = (CameraFrameSource) this.owner.get();
        if (frameSource != null) {
            CopyOnWriteArraySet listeners = frameSource.frameListeners;
            if (listeners != null) {
                for (FrameSourceObserver listener : (CopyOnWriteArraySet<FrameSourceObserver>) listeners) {
                    listener.onStateChanged(source, state);
                }
            }
        }
        // The owner is fetched again before the second loop, so the state listeners are skipped if
        // the source was collected in between.
        CameraFrameSource current = (CameraFrameSource) this.owner.get();
        if (current != null) {
            CopyOnWriteArraySet stateListeners = current.stateListeners;
            if (stateListeners != null) {
                for (StateListener listener : (CopyOnWriteArraySet<StateListener>) stateListeners) {
                    // One-shot listeners fire once the source reaches one of their states.
                    if (listener.targetStates.contains(source.getState())) {
                        listener.callback.onStateReached(source);
                        // Removing during the loop is allowed because a CopyOnWriteArraySet
                        // iterator walks a snapshot taken when the loop began.
                        source.removeStateListener(listener);
                    }
                }
            }
        }
    }

    @Override // com.scandit.datacapture.core.internal.module.source.FrameSourceObserver
    public final void onError(FrameSource source, CaptureEvent error) {
        CameraFrameSource frameSource = (CameraFrameSource) this.owner.get();
        if (frameSource != null) {
            CopyOnWriteArraySet listeners = frameSource.frameListeners;
            if (listeners != null) {
                for (FrameSourceObserver listener : (CopyOnWriteArraySet<FrameSourceObserver>) listeners) {
                    listener.onError(source, error);
                }
            }
        }
        // State listeners are not notified of errors.
    }

    @Override // com.scandit.datacapture.core.internal.module.source.FrameSourceObserver
    public final void onObservationStopped(DataCaptureContextHolder context) {
        CameraFrameSource frameSource = (CameraFrameSource) this.owner.get();
        if (frameSource != null) {
            CopyOnWriteArraySet listeners = frameSource.frameListeners;
            if (listeners != null) {
                for (FrameSourceObserver listener : (CopyOnWriteArraySet<FrameSourceObserver>) listeners) {
                    listener.onObservationStopped(context);
                }
            }
        }
    }
}
