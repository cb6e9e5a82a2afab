/*
 * No-argument FunctionMarker callback whose get produces an untyped value on demand.
 */
package app.callback;

import app.core.FunctionMarker;

public interface ResultSource extends FunctionMarker {

    Object get();
}
