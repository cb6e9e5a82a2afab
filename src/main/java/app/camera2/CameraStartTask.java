/*
 * Runs one of two deferred jobs, chosen by the constructor that built it. Mode 0 records a new
 * preview binding on the camera session. When the device and handler exist, it then closes the
 * current capture session and reopens capture with a fresh callback carrying the same listener and
 * config. Mode 1 sends a network task: it enqueues a bookkeeping wrapper, queues a retry when
 * offline and otherwise delivers the task, and it runs the completion callback in every case.
 */
package app.camera2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import app.callback.ResultHandler;
import app.camera.CameraOpenCallback;
import app.config.CameraConfig;
import app.listeners.ListenerSets;
import app.coroutine.QueueException;
import app.coroutine.TaskQueueProvider;
import app.dispatch.TaskWrapper;
import app.network.NetworkTaskRunner;
import app.network.RetryTask;
import app.preview.PreviewBinding;
import app.queue.TaskQueue;
import app.session.CaptureSessionHolder;
import app.task.NetworkTask;
import app.util.Checks;

public final class CameraStartTask implements Runnable {
    /**
     * Set to 0 by the preview constructor and 1 by the network one; run treats any non-zero value
     * as the network branch.
     */
    public final int mode;
    public final Object owner;
    public final Object source;
    public final Object payload;
    public final int index;

    public CameraStartTask(CameraOpenCallback owner, ListenerSets source, SurfaceTexture texture,
                           int index) {
        this.mode = 0;
        this.owner = owner;
        this.source = source;
        this.payload = texture;
        this.index = index;
    }

    public CameraStartTask(NetworkTaskRunner owner, NetworkTask source, int index,
                           Runnable runnable) {
        this.mode = 1;
        this.owner = owner;
        this.source = source;
        this.index = index;
        this.payload = runnable;
    }

    @Override
    public final void run() {

        switch (this.mode) {
            case 0:

                CameraOpenCallback openCallback = (CameraOpenCallback) this.owner;
                ListenerSets contextHolder = (ListenerSets) this.source;

                SurfaceTexture surfaceTexture = (SurfaceTexture) this.payload;
                Checks.checkParameterNotNull(surfaceTexture, "$surfaceTexture");

                PreviewBinding binding = new PreviewBinding(contextHolder, surfaceTexture, this.index);

                CameraSession session = (CameraSession) openCallback.session;
                // The binding is stored before the checks, so a session without a device or
                // handler still keeps it as pending.
                session.pendingPreview = binding;
                CameraDevice device = session.device;
                Handler handler = session.getHandler();

                if (device == null)
                    return;

                if (handler == null)
                    return;

                CaptureSessionHolder captureSession = session.captureSession;
                // The old capture session is closed before a new one is opened against the same
                // device.
                if (captureSession != null) {
                    captureSession.close();
                }

                CameraOpenCallback nextCallback = new CameraOpenCallback(session, (ResultHandler) openCallback.listener, binding);

                CameraConfig config = (CameraConfig) openCallback.config;

                CameraOpener.open(handler, device, session.previewSize, binding, config, nextCallback);
                return;
            default:
                NetworkTask task = (NetworkTask) this.source;
                int attempt = this.index;
                Runnable onFinished = (Runnable) this.payload;
                NetworkTaskRunner runner = (NetworkTaskRunner) this.owner;
                TaskQueueProvider queue = runner.queue;

                try {
                    try {
                        ((TaskQueue) queue).enqueue(new TaskWrapper(17, runner.eventStore));
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) runner.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                        // Without a connection the task is queued for a later attempt
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            RetryTask retryTask = new RetryTask(runner, task, attempt);

                            ((TaskQueue) queue).enqueue(retryTask);

                            return;
                        }

                        runner.deliver(task, attempt);
                        return;
                    } catch (QueueException e) {
                        // A queue failure hands the task to the retry callback with the attempt
                        // incremented, so attempt 2 becomes 3.
                        runner.retryCallback.retry(task, attempt + 1, false);
                    }
                } finally {
                    // Runs on every exit path, including the early returns and any exception other
                    // than QueueException, which still propagates.
                    onFinished.run();
                }
                return;
        }
    }
}
