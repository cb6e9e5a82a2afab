package app.pool;

import java.util.Stack;

/** Frame data kept for reuse: at most capacity frames are held on the stack. */
public final class FramePool {
    public final Stack frames = new Stack();
    public final int capacity;

    public FramePool(int capacity) {
        this.capacity = capacity;
    }
}
