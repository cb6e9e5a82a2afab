/*
 * Runs a database block, usually inside a transaction, as a resumable state machine that may
 * suspend at each database call. It asks whether a transaction is already open, brings change
 * triggers up to date before an outermost write transaction, runs the block through
 * ConnectionBlockCoroutine inside withTransaction, and afterwards schedules one observer refresh
 * when no transaction remains open. step and the fields connection and transactionType carry
 * progress across suspensions, so each is set before any call that may suspend.
 */
package app.database.transaction

import basics.VoidResult
import connections.RawSessionAccess
import continuations.Resumable
import app.callback.PairHandler as BinaryCallback
import app.callback.ResultHandler as UnaryCallback
import jobs.Jobs
import jobs.LaunchContext
import results.ResultChecks
import roomcore.ConnectionTransactor
import roomcore.RefreshTask
import roomcore.TransactionKind
import suspension.SuspendState
import suspendlambdas.SuspendingBlock
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl

/**
 * useTransaction false runs the block directly on the raw connection; deferred picks a DEFERRED
 * transaction and skips the open-transaction checks, the trigger sync and the refresh.
 */
class TransactionCoroutine(
    continuation: Resumable?,
    val state: UnaryCallback,
    val database: StorageUploadSessionDataBase_Impl,
    val useTransaction: Boolean,
    val deferred: Boolean,
) : SuspendingBlock(2, continuation), BinaryCallback {
    var transactionType: TransactionKind? = null
    var step: Int = 0
    /**
     * Holds the transactor through steps 0 to 3 and is reused for the block result at step 4, so
     * the result survives the last suspension.
     */
    var connection: Any? = null

    /**
     * Called with the connection transactor; a fresh instance bound to it starts at step 0.
     */
    override fun combine(input: Any?, continuation: Any?): Any? {
        val transactor = input as ConnectionTransactor?
        return (create(continuation as Resumable?, transactor) as TransactionCoroutine).invokeSuspend(VoidResult.INSTANCE)
    }

    override fun create(continuation: Resumable?, connection: Any?): Resumable {
        val coroutine = TransactionCoroutine(
            continuation,
            this.state,
            database,
            this.useTransaction,
            this.deferred
        )
        coroutine.connection = connection
        return coroutine
    }

    /**
     * Resumable state machine: 1 = asked whether a transaction is open, 2 = synced the change
     * triggers, 3 = ran the block in a transaction, 4 = asked again before scheduling a refresh.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val current = this.step
        val block = this.state
        val readOnly = this.deferred
        var blockResult: Any? = null
        var inTransactionAfter: Any? = null
        run refreshCheck@{
            lateinit var transactor: ConnectionTransactor
            run afterTransaction@{
                var type: TransactionKind? = null
                run startTransaction@{
                    var inTransactionBefore: Any? = null
                    // On resumption each step restores its locals from the fields and rejoins the
                    // flow: step 1 continues with the answer, step 2 goes straight to the
                    // transaction, step 3 takes the block result, step 4 takes the final check.
                    if (current != 0) {
                        if (current != 1) {
                            if (current != 2) {
                                if (current != 3) {
                                    if (current != 4) {
                                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                    }
                                    blockResult = this.connection
                                    ResultChecks.throwIfFailure(result)
                                    inTransactionAfter = result
                                    return@refreshCheck
                                }
                                transactor = this.connection as ConnectionTransactor
                                ResultChecks.throwIfFailure(result)
                                blockResult = result
                                return@afterTransaction
                            }
                            type = this.transactionType
                            transactor = this.connection as ConnectionTransactor
                            ResultChecks.throwIfFailure(result)
                            return@startTransaction
                        }
                        type = this.transactionType
                        transactor = this.connection as ConnectionTransactor
                        ResultChecks.throwIfFailure(result)
                        inTransactionBefore = result
                    } else {
                        ResultChecks.throwIfFailure(result)
                        transactor = this.connection as ConnectionTransactor
                        // Without a transaction the block's own result is returned and neither
                        // triggers nor observers are touched.
                        if (!this.useTransaction) {
                            return block.handle((transactor as RawSessionAccess).getRawConnection())
                        }
                        // Example: deferred true gives DEFERRED and goes straight to
                        // withTransaction; false gives IMMEDIATE and first asks whether a
                        // transaction is open.
                        type = if (readOnly) TransactionKind.DEFERRED else TransactionKind.IMMEDIATE
                        if (readOnly) {
                            return@startTransaction
                        }
                        this.connection = transactor
                        this.transactionType = type
                        this.step = 1
                        inTransactionBefore = transactor.inTransaction(this)
                        if (inTransactionBefore === suspended) {
                            return suspended
                        }
                    }
                    // Only an outermost write syncs triggers; a nested write sees true here and
                    // goes directly to withTransaction.
                    if (!(inTransactionBefore as Boolean)) {
                        // Bring the change triggers up to date before a write transaction starts.
                        val tracker = database.getChangeTracker()
                        this.connection = transactor
                        this.transactionType = type
                        this.step = 2
                        val trackerDatabase = tracker.database
                        var syncResult: Any? = VoidResult.INSTANCE
                        // Sync runs unless the tracker's database is in compatibility mode and
                        // closed; only a suspended result is kept, any other return value is
                        // ignored.
                        if (!trackerDatabase.inCompatibilityMode() || trackerDatabase.isOpen()) {
                            val synced = tracker.implementation.syncTriggers(this)
                            if (synced === suspended) {
                                syncResult = synced
                            }
                        }
                        if (syncResult === suspended) {
                            return suspended
                        }
                    }
                }
                val transactionBlock = ConnectionBlockCoroutine(null, block)
                this.connection = transactor
                // transactionType is cleared since nothing after resuming at step 3 reads it.
                this.transactionType = null
                this.step = 3
                blockResult = transactor.withTransaction(type, transactionBlock, this)
                if (blockResult === suspended) {
                    return suspended
                }
            }
            if (readOnly) {
                return blockResult
            }
            // From here connection holds the block result rather than the transactor, as step 4
            // needs only the result.
            this.connection = blockResult
            this.step = 4
            inTransactionAfter = transactor.inTransaction(this)
            if (inTransactionAfter === suspended) {
                return suspended
            }
        }
        // A write still inside an enclosing transaction skips the refresh; the outermost call sees
        // false here and schedules it.
        if (!(inTransactionAfter as Boolean)) {
            // Schedule one asynchronous refresh of the observers unless one is already pending.
            val tracker = database.getChangeTracker()
            val implementation = tracker.implementation
            val onRefreshScheduled = tracker.onRefreshScheduled
            val onRefreshCompleted = tracker.onRefreshCompleted
            // The compare-and-set lets only one caller schedule a refresh while pendingRefresh is
            // true; the others return the result without launching anything.
            if (implementation.pendingRefresh.compareAndSet(false, true)) {
                onRefreshScheduled.run()
                val scope = implementation.database.coroutineScope
                Jobs.launch(scope, LaunchContext(), RefreshTask(implementation, onRefreshCompleted, null), 2)
                return blockResult
            }
        }
        return blockResult
    }
}
