/*
 * Stand-in for the Scandit data-capture SDK's native hint presenter (com.scandit.datacapture,
 * not available here). The SDK's native side decides which hint to show; there is no such engine
 * here, so there are never hints to refresh.
 */
package com.scandit.datacapture.core.internal.module.ui;

public class NativeHintPresenterV2 {
    /**
     * Asks the hint engine to refresh the shown hints; with no engine there is nothing to do.
     */
    public void update() {
    }
}
