package app.effects;

import app.tasks.GlRenderer;

/**
 * A processor that applies an effect to the camera frames with its own renderer. Once released
 * is set, queued work only runs its release branch.
 */
public final class EffectProcessor {
    public final GlRenderer renderer = new GlRenderer();
    public volatile boolean released;
}
