package app.coroutine

import app.storage.CleanupCollector
import app.storage.DataUpdater

public suspend fun forEachSuspend(
    list: List<*>,
    updater: DataUpdater
) {
    var throwable: Throwable? = null
    val cleanUps = ArrayList<suspend () -> Unit>()
    updater.update(CleanupCollector(list, cleanUps, null))
    // Every collected step runs; the first failure is rethrown with later ones suppressed.
    cleanUps.forEach { cleanUp ->
        try {
            cleanUp()
        } catch (t: Throwable) {
            if (throwable == null) {
                throwable = t
            } else {
                throwable!!.addSuppressed(t)
            }
        }
    }
    throwable?.let { throw it }
}
