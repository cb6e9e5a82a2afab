/*
 * Binds a block to a pooled session: combine builds a fresh copy holding the session and runs it
 * at once, passing the session's raw connection to the block.
 */
package app.database.transaction

import basics.VoidResult
import connections.PooledSession
import connections.RawSessionAccess
import continuations.Resumable
import app.callback.PairHandler as BinaryCallback
import app.callback.ResultHandler as UnaryCallback
import results.ResultChecks
import suspendlambdas.SuspendingBlock

/** Runs [block] with the raw connection of the pooled session it is started with. */
class ConnectionBlockCoroutine(
    continuation: Resumable?,
    val block: UnaryCallback,
) : SuspendingBlock(2, continuation), BinaryCallback {
    /**
     * The session handed to create, read back by invokeSuspend.
     */
    var connection: Any? = null

    /**
     * Each call works on a new instance holding this session, and whatever the block returns is
     * the result.
     */
    override fun combine(session: Any?, continuation: Any?): Any? {
        val pooled = session as PooledSession?
        return (create(continuation as Resumable?, pooled) as ConnectionBlockCoroutine).invokeSuspend(VoidResult.INSTANCE)
    }

    override fun create(continuation: Resumable?, value: Any?): Resumable {
        val coroutine = ConnectionBlockCoroutine(continuation, this.block)
        coroutine.connection = value
        return coroutine
    }

    /**
     * The incoming result is only checked for failure; it carries no value into the block.
     */
    override fun invokeSuspend(result: Any?): Any? {
        ResultChecks.throwIfFailure(result)
        val session = this.connection as PooledSession?
        return block.handle((session as RawSessionAccess).getRawConnection())
    }
}
