/*
 * Runs one of three main-thread actions on a SoundManager, chosen by mode: 0 requests playback, 1
 * tears the pool down, and any other value builds a pool and starts loading the beep. Loading and
 * playing meet in playIfReady, reached from mode 0 and from SoundLoadListener once the pool
 * reports completion, so a play request made before loading finishes stays recorded in
 * playRequested.
 */
package sound;

import sdk.AppContextProvider;
import app.util.Checks;

import android.media.AudioAttributes;
import android.media.SoundPool;

import valmeMex.valmeMex.R;

public final class SoundTask implements Runnable {

    public final SoundManager owner;
    public final int mode;

    public SoundTask(final SoundManager owner, final int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Marks a play request and plays if the sound is already loaded
            case 0 -> {
                Checks.checkParameterNotNull(owner, "this$0");
                Checks.areEqual(Thread.currentThread(), SoundManager.mainThread);
                owner.playRequested = true;
                owner.playIfReady();
            }
            // Releases the pool and resets the state
            case 1 -> {
                Checks.checkParameterNotNull(owner, "this$0");
                Checks.areEqual(Thread.currentThread(), SoundManager.mainThread);
                if (owner.pool != null) {
                    owner.pool.setOnLoadCompleteListener(null);
                }
                if (owner.pool != null) {
                    owner.pool.release();
                }

                // Clearing these fields lets a later load mode run again, since loading is skipped
                // while loaded is true.
                owner.pool = null;
                owner.soundId = 0;
                owner.loaded = false;
                owner.playRequested = false;
            }
            // Creates the pool and starts loading the sound
            default -> {
                Checks.checkParameterNotNull(owner, "this$0");
                Checks.areEqual(Thread.currentThread(), SoundManager.mainThread);
                // While loaded is false a new pool replaces any existing one, so a repeat call
                // during a pending load discards that load.
                if (!owner.loaded) {
                    final AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                    final SoundPool newPool = new SoundPool.Builder().setAudioAttributes(attrs).setMaxStreams(2).build();
                    // The listener is bound to the new pool and attached before load, so its
                    // identity check ignores completions from the replaced pool.
                    final SoundLoadListener listener = new SoundLoadListener(owner, newPool);
                    newPool.setOnLoadCompleteListener(listener);
                    if (owner.pool != null) {
                        owner.pool.release();
                    }
                    owner.pool = newPool;
                    owner.soundId = newPool.load(AppContextProvider.getContext(), R.raw.scan_beep, 1);
                }
            }
        }
    }
}
