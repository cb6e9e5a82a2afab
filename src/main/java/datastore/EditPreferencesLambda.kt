package datastore

/**
 * The lambda function [edit], wrapped in [this] object, should modify the provided prefs and return the
 * modified object. The returned object is frozen before it is handed back.
 */
internal class EditPreferencesLambda(
    private val edit: suspend (prefs: MutablePreferences) -> MutablePreferences
) {
    suspend operator fun invoke(prefs: MutablePreferences): MutablePreferences {
        return edit(prefs).also {
            // Freezes whatever edit returned, which need not be the prefs instance passed in.
            it.frozen.set(true)
        }
    }
}
