/*
 * Forwards camera start and stop events to the listener set of a CameraController that is held
 * only weakly, so the forwarder does not keep the controller alive; events are dropped once the
 * controller is collected or while it has no listener set.
 */
package app.camera3;

import sdk.CaptureEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

public final class WeakListenerForwarder implements CameraListener {
    public final WeakReference owner;

    public WeakListenerForwarder(CameraController owner) {
        this.owner = new WeakReference(owner);
    }

    @Override
    public final void notifyStarted(CameraController controller, CaptureState state, CaptureEvent event) {
        CameraController current = (CameraController)this.owner.get();
        if (current != null) {
            CopyOnWriteArraySet set = current.listeners;
            if (set != null) {
                // CopyOnWriteArraySet iterates over a snapshot, so listeners can add or remove
                // themselves during delivery without breaking the loop.
                for (CameraListener listener : (Iterable<CameraListener>)set) {
                    listener.notifyStarted(controller, state, event);
                }
            }
        }
    }

    @Override
    public final void notifyStopped(CameraController controller, CaptureState state, CaptureEvent event) {
        CameraController current = (CameraController)this.owner.get();
        if (current != null) {
            CopyOnWriteArraySet set = current.listeners;
            if (set != null) {
                for (CameraListener listener : (Iterable<CameraListener>)set) {
                    listener.notifyStopped(controller, state, event);
                }
            }
        }
    }
}
