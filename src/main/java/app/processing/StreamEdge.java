package app.processing;

import java.util.ArrayList;

/**
 * Connects a stream to the outputs that consume it. Once closed, update() closes the outputs.
 */
public final class StreamEdge {
    public final ArrayList<OutputHandle> outputs = new ArrayList<>();
    public boolean closed;

    public void update() {
        if (closed) {
            for (OutputHandle output : outputs) {
                output.close();
            }
            outputs.clear();
        }
    }
}
