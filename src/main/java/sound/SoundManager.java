package sound;

import android.media.SoundPool;
import android.os.Looper;

/**
 * The scan beep: SoundTask creates and loads the pool, marks a play request (playRequested) and
 * releases it, all on the main thread; the beep plays once it is both requested and loaded.
 */
public final class SoundManager {
    public static final Thread mainThread = Looper.getMainLooper().getThread();

    public SoundPool pool;
    public int soundId;
    public boolean loaded;
    public boolean playRequested;

    /** Plays the loaded beep when a play has been requested and loading has finished. */
    public void playIfReady() {
        if (playRequested && loaded && pool != null) {
            pool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
}
