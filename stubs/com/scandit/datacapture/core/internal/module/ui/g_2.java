/*
 * Stand-in for the Scandit data-capture SDK's pending texture task (com.scandit.datacapture, not
 * available here). b() marks the task as handled; the stand-in keeps only that flag.
 */
package com.scandit.datacapture.core.internal.module.ui;

public final class g_2 {
    public boolean handled;

    public void b() {
        handled = true;
    }
}
