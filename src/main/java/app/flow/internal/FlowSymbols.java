package app.flow.internal;

import app.core.MarkerSymbol;

/**
 * Markers used by state cells; NULL stands for a null value.
 */
public final class FlowSymbols {
    public static final MarkerSymbol NULL = new MarkerSymbol("NULL");

    private FlowSymbols() {
    }
}
