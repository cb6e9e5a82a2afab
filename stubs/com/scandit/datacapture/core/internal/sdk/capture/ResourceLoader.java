/*
 * Stand-in for the Scandit data-capture SDK's resource loader (com.scandit.datacapture, not
 * available here): the context reads its bundled resources from the app's assets through it.
 */
package com.scandit.datacapture.core.internal.sdk.capture;

import android.content.res.AssetManager;

public final class ResourceLoader {
    public final AssetManager assets;

    public ResourceLoader(AssetManager assets) {
        this.assets = assets;
    }
}
