/*
 * Implements one single-argument callback whose behaviour is picked by an integer kind, with
 * target and argument holding the objects each kind works on. Kinds 0 to 5 settle a native
 * promise, put a rounded bitmap into an image view, remove a view from its container, hand a
 * surface texture to a camera thread, reposition hint views over an area, and shut down a message
 * actor's queue; any other kind shows a list as a toast. Every branch returns VoidResult.INSTANCE,
 * and the input is read only by kinds 0, 3 and 5.
 */
package app.camera2

import actors.MessageActor
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import kotlin.Pair as Couple
import basics.VoidResult
import app.callback.ResultHandler as CompleteAction
import channels.BufferedQueue
import channels.ChannelOutcome
import channels.ChannelSymbols
import channels.ClosedOutcome
import channels.FailedOutcome
import channels.Segment
import com.scandit.datacapture.core.common.geometry.Rect
import com.scandit.datacapture.core.internal.module.source.SurfaceTextureManager
import com.scandit.datacapture.core.internal.module.ui.NativeHintStyle
import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedPromise
import com.scandit.datacapture.core.ui.DataCaptureView
import drawables.CornerBitmapDrawable
import formatting.LineFormatter
import app.callback.ResultHandler as UnaryCallback
import hints.GuidanceHint
import hints.HintOverlay
import hints.ToastHint
import app.hints.HintView
import imageviews.BitmapImageView
import java.util.concurrent.CancellationException
import jobs.FailedCompletion
import jobs.Jobs
import jobs.Waiter
import lambdas.LambdaBase
import listutils.Joiner
import android.view.ViewGroup as OverlayContainer
import storage.StoreMessage
import storage.UpdateMessage

/**
 * target and argument are cast per kind inside handle, so a mismatched pair fails with
 * ClassCastException only when the callback runs, not when it is built.
 */
class ViewActionCallback(val target: Any?, val kind: Int, val argument: Any?) : LambdaBase(1), UnaryCallback {

    /**
     * Builds a kind 3 callback; argument is cast to LambdaBase here, so a callback that is not a
     * LambdaBase fails at construction.
     */
    constructor(target: SurfaceTextureManager, argument: UnaryCallback) :
            this(target, 3, argument as LambdaBase)

    override fun handle(input: Any?): Any? {
        when (this.kind) {
            0 -> {
                val succeeded = input as Boolean
                val dispatcher = this.argument as ActionDispatcher
                val promise = this.target as NativeWrappedPromise
                // Locking the promise makes the hasValue check and the dispatch or error one step,
                // so a promise that already has a value is left as it is and a later call with
                // either outcome does nothing.
                synchronized(promise) {
                    if (!promise.hasValue()) {
                        if (succeeded) {
                            // On success the promise is not completed inline but handed to the
                            // dispatcher in a PromiseTask with code 1.
                            dispatcher.dispatch(PromiseTask(promise, 1))
                        } else {
                            promise.setError()
                        }
                    }
                }
                return VoidResult.INSTANCE
            }
            1 -> {
                // The bitmap may be null; CORNER_RADIUS holds a Number, converted to Float for the
                // drawable.
                val bitmap = this.target as Bitmap?
                val drawable = CornerBitmapDrawable(bitmap, (BitmapImageView.CORNER_RADIUS.value as Number).toFloat())
                (this.argument as BitmapImageView).setImageDrawable(drawable)
                return VoidResult.INSTANCE
            }
            2 -> {
                (this.target as OverlayContainer).removeView(this.argument as View?)
                return VoidResult.INSTANCE
            }
            3 -> {
                val surfaceTexture = input as SurfaceTexture
                val surfaceTextureManager = this.target as SurfaceTextureManager
                // The texture and the optional callback travel together as the message object
                // under message code 1, so the camera thread handler receives both.
                val texture = Couple(surfaceTexture, this.argument as LambdaBase?)
                val handler: Handler? = surfaceTextureManager.cameraThreadHandler
                // When the manager has no camera thread handler, nothing is sent and the callback
                // is not invoked here.
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(1, texture))
                }
                return VoidResult.INSTANCE
            }
            4 -> {
                val overlay = this.target as HintOverlay
                val area = this.argument as Rect?
                for (entry in overlay.toasts.entries) {
                    val key = entry.key as ToastHint
                    val view = entry.value as HintView
                    val style: NativeHintStyle = key.hint.hintStyle
                    val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
                    view.applyPosition(layoutParams, style, area, false, layoutParams.leftMargin)
                    // Reassigning the same LayoutParams object makes the view request a new
                    // layout, so the changed position takes effect.
                    view.layoutParams = layoutParams
                }
                for (entry in overlay.guidances.entries) {
                    val key = entry.key as GuidanceHint
                    val view = entry.value as HintView
                    val style = key.style()
                    val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
                    view.applyPosition(layoutParams, style, area, true, layoutParams.leftMargin)
                    view.layoutParams = layoutParams
                }
                return VoidResult.INSTANCE
            }
            5 -> {
                val cause = input as Throwable?
                (this.target as CompleteAction).handle(cause)
                val actor = this.argument as MessageActor
                val queue = actor.queue as BufferedQueue

                // Record the close cause unless the queue was already closed.
                val noCause = ChannelSymbols.NO_CAUSE
                var closedNow = false
                // Loops again only when the compare-and-set fails while the cause is still the
                // no-cause marker; if another cause is already stored, that one is kept and
                // closedNow stays false.
                while (true) {
                    val closeCause = BufferedQueue.CLOSE_CAUSE
                    if (closeCause.compareAndSet(queue, noCause, cause)) {
                        closedNow = true
                        break
                    }
                    if (closeCause.get(queue) !== noCause) {
                        break
                    }
                }

                // Mark the send side as closed in the top bits of the send counter.
                do {
                    val sendState = BufferedQueue.SEND_STATE
                    val current = sendState.get(queue)
                    // The value shifted right by 60 is a status and the low 60 bits a count, which
                    // both updates keep. Status 0 becomes 2, status 1 becomes 3, any other status
                    // is left as is. Example: a value of 5 (status 0, count 5) becomes (2 shl 60)
                    // + 5.
                    val closeStatus = (current shr 60).toInt()
                    val updated: Long
                    if (closeStatus != 0) {
                        if (closeStatus != 1) {
                            break
                        }
                        updated = (3L shl 60) + (current and 0xfffffffffffffffL)
                    } else {
                        updated = (current and 0xfffffffffffffffL) + (2L shl 60)
                    }
                } while (!sendState.compareAndSet(queue, current, updated))
                queue.completeClose()

                // Only the call that stored the close cause runs the close handler, so a close
                // that found a cause already stored does not run it again.
                if (closedNow) {
                    invokeHandler@ while (true) {
                        val handlerUpdater = BufferedQueue.CLOSE_HANDLER
                        val handler = handlerUpdater.get(queue)
                        // An absent handler is replaced by HANDLER_CLOSED, a present one by
                        // HANDLER_INVOKED before it is called with the stored cause; if the slot
                        // changes between read and swap, the outer loop reads it again.
                        val marker = if (handler == null) ChannelSymbols.HANDLER_CLOSED else ChannelSymbols.HANDLER_INVOKED
                        do {
                            if (handlerUpdater.compareAndSet(queue, handler, marker)) {
                                if (handler == null) {
                                    break@invokeHandler
                                }
                                (handler as UnaryCallback).handle(BufferedQueue.CLOSE_CAUSE.get(queue) as Throwable?)
                                break@invokeHandler
                            }
                        } while (handlerUpdater.get(queue) === handler)
                    }
                }

                // Drain the messages left in the queue and fail pending updates.
                var pending: VoidResult?
                do {
                    val messages = actor.queue as BufferedQueue
                    val receivers = BufferedQueue.RECEIVERS
                    val received = receivers.get(messages)
                    val sent = BufferedQueue.SEND_STATE.get(messages)
                    var element: Any? = null
                    // A receive that never waits: element ends up as a message, a failed outcome
                    // when nothing is available, or a ClosedOutcome once the queue is closed for
                    // receiving.
                    run tryReceive@{
                        if (messages.isClosed(sent, true)) {
                            element = ClosedOutcome(BufferedQueue.CLOSE_CAUSE.get(messages) as Throwable?)
                        } else {
                            val failed = ChannelOutcome.FAILED
                            // Compares the receive counter with the send count in the low 60 bits;
                            // when nothing was sent beyond what was received, the attempt fails at
                            // once.
                            if (received < (sent and 0xfffffffffffffffL)) {
                                val waiter = ChannelSymbols.INTERRUPTED
                                var segment = BufferedQueue.RECEIVE_SEGMENT.get(messages) as Segment
                                while (!messages.isClosed(BufferedQueue.SEND_STATE.get(messages), true)) {
                                    // Each pass claims the next receive index and splits it into a
                                    // segment id and a cell; with a segment size of 32, for
                                    // instance, index 70 gives segment 2, cell 6.
                                    val index = receivers.getAndIncrement(messages)
                                    val segmentSize = ChannelSymbols.SEGMENT_SIZE
                                    val segmentId = index / segmentSize
                                    val cell = (index % segmentSize).toInt()
                                    if (segment.id != segmentId) {
                                        // If the segment cannot be found, this claimed index is
                                        // skipped and the loop claims another.
                                        val found = messages.findSegment(segmentId, segment) ?: continue
                                        segment = found
                                    }
                                    element = messages.receiveFromCell(segment, cell, index, waiter)
                                    // A receive that would wait is turned into a failure: the
                                    // waiter is attached only if it is a Waiter, the buffer is
                                    // expanded past this index and the slot is cleaned.
                                    if (element === ChannelSymbols.SUSPEND) {
                                        val suspendedWaiter = (waiter as Any?) as? Waiter
                                        suspendedWaiter?.attach(segment, cell)
                                        messages.expandBuffer(index)
                                        segment.onSlotCleaned()
                                        element = failed
                                        return@tryReceive
                                    }
                                    // On FAILED the loop claims the next index, first cleaning
                                    // earlier segments when the index is below bufferEnd; any
                                    // other result except SUSPEND_NO_WAITER is the received
                                    // element.
                                    if (element !== ChannelSymbols.FAILED) {
                                        if (element === ChannelSymbols.SUSPEND_NO_WAITER) {
                                            throw IllegalStateException("unexpected")
                                        }
                                        segment.cleanPrev()
                                        return@tryReceive
                                    }
                                    if (index < messages.bufferEnd()) {
                                        segment.cleanPrev()
                                    }
                                }
                                element = ClosedOutcome(BufferedQueue.CLOSE_CAUSE.get(messages) as Throwable?)
                            } else {
                                element = failed
                            }
                        }
                    }
                    // A FailedOutcome becomes null, which ends the drain loop.
                    if (element is FailedOutcome) {
                        element = null
                    }
                    if (element == null) {
                        pending = null
                    } else {
                        val message = element as StoreMessage
                        if (message is UpdateMessage) {
                            // Pending updates are failed with the close cause, or with a
                            // CancellationException when the queue closed without one; other
                            // message types are only removed from the queue.
                            val failure = cause
                                ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                            val completion = message.completion
                            val failedCompletion = FailedCompletion(failure, false)
                            var outcome: Any?
                            do {
                                // Repeats only while tryFinish returns RETRY; ALREADY_DONE,
                                // WAITING or any other result ends the loop, so an update that
                                // already finished keeps its result.
                                outcome = completion.tryFinish(completion.currentState(), failedCompletion)
                            } while (outcome !== Jobs.ALREADY_DONE && (outcome !== Jobs.WAITING && outcome === Jobs.RETRY))
                        }
                        // A non-null marker keeps the loop going to take the next message.
                        pending = VoidResult.INSTANCE
                    }
                } while (pending != null)
                return VoidResult.INSTANCE
            }
            else -> {
                val transform = LineFormatter.INSTANCE
                // Joins the list one item per line through LineFormatter and shows it as a long
                // toast with the capture view's context.
                val text = Joiner.joinToText(this.target as ArrayList<*>?, "\n", null, null, transform, 30)
                Toast.makeText((this.argument as DataCaptureView).context, text, Toast.LENGTH_LONG).show()
                return VoidResult.INSTANCE
            }
        }
    }
}
