/*
 * Returns native frame data to the stack of its owner's frame pool, capped at the pool's capacity.
 * The owner is held weakly, so it can be collected while this pool lives; once it is gone,
 * returned frames are dropped. The second mode, built with a frame reader, also takes the frame's
 * byte buffer and posts it to the reader's handler before pooling the frame.
 */
package app.camera2;

import android.os.Handler;

import app.pool.FramePool;
import app.util.Checks;

import com.scandit.datacapture.core.internal.sdk.source.NativeCameraFrameData;
import com.scandit.datacapture.core.internal.sdk.source.NativeCameraFrameDataPool;

import java.lang.ref.WeakReference;
import java.util.Stack;

public final class WeakFrameDataPool extends NativeCameraFrameDataPool {
    public final int mode;
    /**
     * Points to a CameraFrameSource in mode 0 and to a FrameReader in mode 1.
     */
    public final WeakReference parentRef;

    public WeakFrameDataPool(CameraFrameSource parent) {
        this.mode = 0;

        Checks.checkParameterNotNull(parent, "parent");
        this.parentRef = new WeakReference<CameraFrameSource>(parent);
    }

    public WeakFrameDataPool(com.scandit.datacapture.core.internal.module.source.FrameReader parent) {
        this.mode = 1;

        Checks.checkParameterNotNull(parent, "parent");
        this.parentRef = new WeakReference<com.scandit.datacapture.core.internal.module.source.FrameReader>(parent);
    }

    @Override
    public final void returnToPool(NativeCameraFrameData frameData) {

        switch(this.mode) {
            case 0: {
                Checks.checkParameterNotNull(frameData, "frameData");
                CameraFrameSource source = (CameraFrameSource) this.parentRef.get();
                // With a capacity of 4 and four frames already stacked, the returned frame is not
                // kept.
                if (source != null) {
                    FramePool framePool = source.frameStack;
                    Stack frames = (Stack) framePool.frames;
                    // Keep the frame only while the pool is below its capacity
                    if (frames.size() < framePool.capacity) {
                        frames.push(frameData);
                    }
                    return;
                }

                return;
            }
            default: {
                Checks.checkParameterNotNull(frameData, "frameData");
                com.scandit.datacapture.core.internal.module.source.FrameReader parent = (com.scandit.datacapture.core.internal.module.source.FrameReader) this.parentRef.get();
                if (parent != null) {
                    // The buffer is taken before posting, and the message carries it as its object
                    // with what code 0.
                    byte[] imageData = frameData.takeBuffer();

                    Handler frameHandler = parent.handler;

                    frameHandler.sendMessage(frameHandler.obtainMessage(0, imageData));

                    FramePool framePool = parent.pool;
                    Stack frames = (Stack) framePool.frames;
                    // Same capacity rule as mode 0.
                    if (frames.size() < framePool.capacity) {
                        frames.push(frameData);
                    }
                }
                return;
            }
        }
    }
}
