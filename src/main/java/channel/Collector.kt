package channel

/**
 * Receives the values a flow emits, one at a time.
 */
fun interface Collector {
    suspend fun emit(value: Any?)
}
