/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): the camera module: the API provider, the delegate factories by
 * camera API and the camera sources by position key (a TaggedHolder around a map).
 */
package com.scandit.datacapture.core.internal.module.source;

import app.device.NativeProvider;
import app.registry.DelegateRegistry;
import app.scan.TaggedHolder;

public final class CameraModule {
    public final Object provider;
    public final Object delegateFactories;
    public final Object sources;

    public CameraModule(NativeProvider provider) {
        this.provider = provider;
        DelegateRegistry registry = new DelegateRegistry();
        for (NativeCameraApi api : NativeCameraApi.values()) {
            registry.register(api, new CameraDelegateFactory());
        }
        this.delegateFactories = registry;
        this.sources = new TaggedHolder(0);
    }
}
