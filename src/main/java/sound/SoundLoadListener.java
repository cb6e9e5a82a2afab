/*
 * Reports a finished sound load back to its SoundManager, but only when the manager still holds
 * the pool this listener was created for; a match marks the manager loaded and calls playIfReady.
 */
package sound;

import app.util.Checks;

import android.media.SoundPool;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final SoundManager owner;
    public final SoundPool pool;

    @Override
    public final void onLoadComplete(final SoundPool soundPool, final int sampleId, final int status) {
        Checks.checkParameterNotNull(owner, "this$0");
        // Ignore completions from a pool that has since been replaced
        if (Checks.areEqual(owner.pool, this.pool)) {
            owner.loaded = true;
            owner.playIfReady();
        }
    }

    public SoundLoadListener(final SoundManager owner, final SoundPool pool) {
        super();
        this.owner = owner;
        this.pool = pool;
    }
}
