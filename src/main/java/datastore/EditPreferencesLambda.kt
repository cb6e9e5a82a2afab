package datastore

/**
 * The lambda function [f], wrapped in [this] object, should modify the provided prefs and return the
 * modified object. The returned object is frozen before it is handed back.
 */
internal class EditPreferencesLambda(
    private val f: suspend (t: MutablePreferences) -> MutablePreferences
) {
    suspend operator fun invoke(prefs: MutablePreferences): MutablePreferences {
        return f(prefs).also {
            // Freezes whatever f returned, which need not be the prefs instance passed in.
            it.frozen.set(true)
        }
    }
}
