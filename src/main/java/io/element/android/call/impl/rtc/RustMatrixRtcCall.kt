/*
 * Turns the bindings' call into app types. Status snapshots are read from a subscription and
 * mapped by toStatus, and the hand and leave calls return their failures in a Result instead of
 * throwing.
 */
package io.element.android.call.impl.rtc

import io.element.android.call.api.rtc.MatrixRtcCallEnd
import io.element.android.call.api.rtc.MatrixRtcCallStatus
import io.element.android.call.api.rtc.MatrixRtcMediaPhase
import io.element.android.call.api.rtc.MatrixRtcRingPhase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import android.os.SystemClock
import org.gallarel.rtc.FfiCallEnd
import org.gallarel.rtc.FfiCallStatus
import org.gallarel.rtc.FfiLeaveReason
import org.gallarel.rtc.FfiMediaPhase
import org.gallarel.rtc.FfiLeaveSessionParams
import org.gallarel.rtc.FfiRingPhase
import org.gallarel.rtc.RtcCall

/** The app's side of an RTC call of the bindings: its status as a flow, hand and leave requests. */
class RustMatrixRtcCall(val inner: RtcCall) {
    /** The current status, then each change, until the call is gone. */
    val status: Flow<MatrixRtcCallStatus> = flow {
        // use closes the subscription when the collector stops or when next returns null, which
        // also ends the flow.
        inner.subscribeStatus().use { subscription ->
            while (true) emit((subscription.next() ?: break).toStatus())
        }
    }

    suspend fun raiseHand(): Result<Unit> = runCatching { inner.raiseHand() }

    suspend fun lowerHand(): Result<Unit> = runCatching { inner.lowerHand() }

    suspend fun leave(reason: FfiLeaveReason): Result<Unit> = runCatching { inner.leave(FfiLeaveSessionParams(reason)) }
}

/**
 * The when has no else, so every FfiCallStatus, FfiRingPhase and FfiCallEnd case must be mapped.
 * For Connected, a start 10000 ms ago by the wall clock, read at elapsedRealtime 500000, gives
 * 490000; a sinceMs in the future is clamped so the start is now.
 */
internal fun FfiCallStatus.toStatus(): MatrixRtcCallStatus = when (this) {
    FfiCallStatus.Connecting -> MatrixRtcCallStatus.Connecting
    is FfiCallStatus.Calling -> MatrixRtcCallStatus.Calling(
        callee,
        when (val r = ring) {
            // Sending carries no times, and Ringing's times are widened to Long. A media phase
            // other than Connected maps to null.
            FfiRingPhase.Sending -> MatrixRtcRingPhase.Sending
            is FfiRingPhase.Ringing -> MatrixRtcRingPhase.Ringing(r.sentAtMs.toLong(), r.lifetimeMs.toLong())
        },
        (media as? FfiMediaPhase.Connected)?.let { MatrixRtcMediaPhase.Connected(it.degraded) },
    )
    // sinceMs is wall-clock time; the snapshot counts on the elapsed-realtime clock.
    is FfiCallStatus.Connected -> MatrixRtcCallStatus.Connected(
        SystemClock.elapsedRealtime() - (System.currentTimeMillis() - sinceMs.toLong()).coerceAtLeast(0),
        degraded,
    )
    is FfiCallStatus.Ended -> MatrixRtcCallStatus.Ended(
        when (val r = reason) {
            // Each end reason maps one to one, and only ConnectionClosed carries data, its
            // message.
            FfiCallEnd.Left -> MatrixRtcCallEnd.Left
            FfiCallEnd.Declined -> MatrixRtcCallEnd.Declined
            FfiCallEnd.Unanswered -> MatrixRtcCallEnd.Unanswered
            FfiCallEnd.RingNotSent -> MatrixRtcCallEnd.RingNotSent
            FfiCallEnd.OthersLeft -> MatrixRtcCallEnd.OthersLeft
            FfiCallEnd.Empty -> MatrixRtcCallEnd.Empty
            FfiCallEnd.SlotClosed -> MatrixRtcCallEnd.SlotClosed
            is FfiCallEnd.ConnectionClosed -> MatrixRtcCallEnd.ConnectionClosed(r.message)
        },
    )
}
