/*
 * Decides whether a block needs a transaction and runs a TransactionCoroutine for it on a session
 * from the database's pool, read-only or not. It is a two-state resumable: state 0 starts the
 * session, state 1 returns the session's result after a suspension.
 */
package app.database.transaction

import basics.VoidResult
import connections.SessionPool
import continuations.Resumable
import app.callback.PairHandler as BinaryCallback
import app.callback.ResultHandler as UnaryCallback
import jobs.TaskScope
import results.ResultChecks
import suspension.SuspendState
import suspendlambdas.SuspendingBlock
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl

class TransactionStarter(
    continuation: Resumable?,
    val block: UnaryCallback,
    val database: StorageUploadSessionDataBase_Impl,
    val exclusive: Boolean,
    val readOnly: Boolean,
) : SuspendingBlock(2, continuation), BinaryCallback {
    var state: Int = 0

    override fun combine(input: Any?, continuation: Any?): Any? {
        val scope = input as TaskScope?
        return (create(continuation as Resumable?, scope) as TransactionStarter).invokeSuspend(VoidResult.INSTANCE)
    }

    /**
     * The TaskScope passed in is not stored; the copy carries only the block and flags.
     */
    override fun create(continuation: Resumable?, value: Any?): Resumable {
        return TransactionStarter(
            continuation,
            this.block,
            this.database,
            this.exclusive,
            this.readOnly
        )
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val state: Int = this.state
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwIfFailure(result)
            return result
        } else {
            ResultChecks.throwIfFailure(result)
            // A transaction is used only when exclusive is true and the database is outside
            // compatibility mode or not already in a transaction. Example: compatibility mode with
            // an open transaction gives false, so the block runs on the raw connection.
            val useTransaction = (!database.inCompatibilityMode() || !database.inTransaction()) && exclusive
            val coroutine = TransactionCoroutine(null, block, database, useTransaction, readOnly)
            // state is set before useSession so that a suspended call resumes into the state 1
            // branch.
            this.state = 1
            val connectionManager = database.connectionManager
            val outcome = (connectionManager.connectionPool as SessionPool).useSession(readOnly, coroutine, this)
            if (suspended === outcome) {
                return suspended
            }
            return outcome
        }
    }
}
