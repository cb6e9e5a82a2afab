/*
 * Empty interface adding no members to FunctionMarker; it serves only as a type tag.
 */
package app.callback;

import app.core.FunctionMarker;

public interface MarkerV extends FunctionMarker {

}
