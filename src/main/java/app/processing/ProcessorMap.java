package app.processing;

import java.util.HashMap;

/**
 * Processors by key.
 */
public final class ProcessorMap extends HashMap {
}
