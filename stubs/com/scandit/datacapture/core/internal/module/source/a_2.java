/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): the source keys of the world-facing (c) and the user-facing (d) camera.
 */
package com.scandit.datacapture.core.internal.module.source;

public final class a_2 {
    public static final j_2 c = new j_2("world facing");
    public static final j_2 d = new j_2("user facing");

    private a_2() {
    }
}
