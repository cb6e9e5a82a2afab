package app.runner;

import app.storage.UploadJob;

/** Runs a task picked by mode. Mode 7 runs a queued storage upload. */
public final class ModeRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public ModeRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        if (mode == 7) {
            ((UploadJob) target).run();
        }
    }
}
