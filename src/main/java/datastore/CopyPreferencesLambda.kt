package datastore

import java.util.Collections
import java.util.LinkedHashMap

/**
 * The lambda function [f], wrapped in [this] object, is given a copy of the provided [prefs] to
 * modify. The copy is returned, whatever [f] itself returns.
 */
internal class CopyPreferencesLambda(
    private val f: suspend (t: MutablePreferences) -> MutablePreferences
) {
    suspend operator fun invoke(prefs: MutablePreferences): MutablePreferences {
        // f edits this copy, never prefs itself; entries keep their iteration order.
        val mutablePrefsCopy = MutablePreferences(
            LinkedHashMap(Collections.unmodifiableMap(prefs.preferencesMap)),
            false
        )
        f(mutablePrefsCopy)
        // The copy is returned even when f returns another object.
        return mutablePrefsCopy
    }
}
