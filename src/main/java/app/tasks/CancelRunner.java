/*
 * Runs one of two actions on a TextureTarget: kind 0 calls decline() on it, and any other kind
 * cancels its surfaceFuture with interruption allowed.
 */
package app.tasks;

import app.surface.TextureTarget;

public final class CancelRunner implements Runnable {
    public final int kind;
    public final TextureTarget task;

    public CancelRunner(TextureTarget task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                task.decline();
                return;
            default:
                task.surfaceFuture.cancel(true);
                return;
        }
    }
}
