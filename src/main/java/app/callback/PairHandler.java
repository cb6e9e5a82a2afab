/*
 * Two-argument FunctionMarker callback whose combine merges a pair of untyped values into one
 * result.
 */
package app.callback;

import app.core.FunctionMarker;

public interface PairHandler extends FunctionMarker {

    Object combine(Object first, Object second);
}
