package flowsafety

import channel.Collector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Passes values on to collector while one collection runs. Values must come from the coroutine
 * context the collection started in, and none are taken after release().
 */
class GuardedCollector(
    private val collector: Collector,
    private val collectContext: CoroutineContext
) : Collector {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Value emitted after the collection finished" }
        check(coroutineContext == collectContext) {
            "Value emitted from another coroutine context: $coroutineContext, expected $collectContext"
        }
        collector.emit(value)
    }

    fun release() {
        released = true
    }
}
