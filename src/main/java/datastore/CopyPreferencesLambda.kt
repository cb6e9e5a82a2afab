package datastore

import java.util.Collections
import java.util.LinkedHashMap

/**
 * The lambda function [edit], wrapped in [this] object, is given a copy of the provided [prefs] to
 * modify. The copy is returned, whatever [edit] itself returns.
 */
internal class CopyPreferencesLambda(
    private val edit: suspend (prefs: MutablePreferences) -> MutablePreferences
) {
    suspend operator fun invoke(prefs: MutablePreferences): MutablePreferences {
        // edit changes this copy, never prefs itself; entries keep their iteration order.
        val mutablePrefsCopy = MutablePreferences(
            LinkedHashMap(Collections.unmodifiableMap(prefs.preferencesMap)),
            false
        )
        edit(mutablePrefsCopy)
        // The copy is returned even when edit returns another object.
        return mutablePrefsCopy
    }
}
