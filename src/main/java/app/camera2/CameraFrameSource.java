/*
 * Holds a bounded frame pool and a native frame-data pool that returns frames into it through a
 * weak back-reference to this object.
 */
package app.camera2;

import app.pool.FramePool;

public final class CameraFrameSource {
    public final FramePool frameStack;
    public final WeakFrameDataPool pool;

    public final androidx.fragment.app.ObjectHolder fragmentHelper;

    public CameraFrameSource(int capacity) {

        super();

        this.frameStack = new FramePool(capacity);
        this.pool = new WeakFrameDataPool(this);

        this.fragmentHelper = new androidx.fragment.app.ObjectHolder(6);
    }
}
