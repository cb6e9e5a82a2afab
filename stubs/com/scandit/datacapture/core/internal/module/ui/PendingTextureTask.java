/*
 * Stand-in for the Scandit data-capture SDK's pending texture task (com.scandit.datacapture, not
 * available here). markHandled() marks the task as handled; the stand-in keeps that flag and what
 * the task was made for: the view component, its context holder and the texture.
 */
package com.scandit.datacapture.core.internal.module.ui;

import android.graphics.SurfaceTexture;

public final class PendingTextureTask {
    public boolean handled;
    public TextureViewComponent component;
    public Object holder;
    public SurfaceTexture texture;
    public int kind;

    public PendingTextureTask() {
    }

    public PendingTextureTask(TextureViewComponent component, Object holder, SurfaceTexture texture, int kind) {
        this.component = component;
        this.holder = holder;
        this.texture = texture;
        this.kind = kind;
    }

    public void markHandled() {
        handled = true;
    }
}
