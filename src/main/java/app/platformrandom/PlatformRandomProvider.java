/*
 * Overrides getRandom to return ThreadLocalRandom.current(), so each caller gets its own thread's
 * generator and should use it only there.
 */
package app.platformrandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.random.RandomProvider;

/**
 * Gives the platform's per-thread Random, ThreadLocalRandom.current().
 */
public final class PlatformRandomProvider extends RandomProvider {
    @Override
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
