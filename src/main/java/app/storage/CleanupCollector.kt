package app.storage

/**
 * The migration step handed to a [DataUpdater]: the migrations to run, the list that collects
 * their clean-up steps, and the continuation of the caller (null when started directly).
 */
public class CleanupCollector(
    public val migrations: List<*>,
    public val cleanUps: MutableList<suspend () -> Unit>,
    public val continuation: Any?,
)
