/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): the camera module: the API provider (a), the delegate factories by
 * camera API (b) and the camera sources by position key (c, a TaggedHolder around a map).
 */
package com.scandit.datacapture.core.internal.module.source;

import app.device.NativeProvider;
import app.registry.DelegateRegistry;
import app.scan.TaggedHolder;

public final class c_2 {
    public final Object a;
    public final Object b;
    public final Object c;

    public c_2(NativeProvider provider) {
        this.a = provider;
        DelegateRegistry registry = new DelegateRegistry();
        for (NativeCameraApi api : NativeCameraApi.values()) {
            registry.register(api, new z_2());
        }
        this.b = registry;
        this.c = new TaggedHolder(0);
    }
}
