package app.processing;

import app.tasks.SurfaceEdge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A node of the processing graph: it feeds one input edge into its output edges. outputs maps
 * each output's configuration to its edge.
 */
public final class ProcessorNode {
    public final Map outputs = new LinkedHashMap();

    /** Connects the output edge in output.getValue() to input and records it under its key. */
    public void attachOutput(SurfaceEdge input, Map.Entry output) {
        SurfaceEdge edge = (SurfaceEdge) output.getValue();
        edge.source = input;
        outputs.put(output.getKey(), edge);
    }
}
