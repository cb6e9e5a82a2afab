/*
 * One-argument FunctionMarker callback whose handle maps an untyped input to an untyped result.
 */
package app.callback;

import app.core.FunctionMarker;

public interface ResultHandler extends FunctionMarker {

    Object handle(Object value);
}
