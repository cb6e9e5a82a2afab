package listeners

import channel.Collector

/**
 * A cold source of values: each call to invoke runs it once and hands its values to the collector.
 */
interface ValueFlow {
    suspend fun invoke(collector: Collector)
}
