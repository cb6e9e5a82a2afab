/*
 * Stands in for Firebase's component runtime (com.google.firebase:firebase-components, not on the
 * class path): a library's list of the components it registers.
 */
package com.google.firebase.components;

import java.util.List;

/** Lists the components a library contributes. */
public interface ComponentRegistrar {
    List getComponents();
}
