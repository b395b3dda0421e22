/*
 * Runs one collection of a RustMatrixRtcMediaSession flow picked by classId and feeds each value
 * to a DefaultElementCallControllerCollector bound to controller. invoke suspends until that flow
 * completes or the coroutine is cancelled, and each branch passes its own number to the collector.
 */
package io.element.android.call.impl

import com.fendetor.appyx.core.children.ChildAwareObserveChangesFlow
import io.element.android.call.impl.rtc.RustMatrixRtcMediaSession
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.sample
import kotlin.time.Duration.Companion.milliseconds

// Each classId collects one flow of the session into the matching controller collector.
internal class StartObserversLambda(
    private val call: RustMatrixRtcMediaSession,
    private val controller: DefaultElementCallController,
    private val classId: Int,
) : suspend () -> Unit {
    /**
     * sample is a FlowPreview API, hence the opt-in.
     */
    @OptIn(FlowPreview::class)
    override suspend fun invoke() {
        // Any classId outside 0 to 8, such as 9 or -1, falls to else and observes isScreenSharing.
        when (classId) {
            0 -> call.tiles.collect(DefaultElementCallControllerCollector(controller, 8))
            1 -> call.isFrontCamera.collect(DefaultElementCallControllerCollector(controller, 6))
            2 -> call.events.collect(DefaultElementCallControllerCollector(controller, 7))
            // distinctUntilChanged drops consecutive equal values, so the collector sees only
            // changes.
            3 -> ChildAwareObserveChangesFlow(call.localState, 8)
                .distinctUntilChanged()
                .collect(DefaultElementCallControllerCollector(controller, 9))
            // sample passes on at most the latest value per 100 ms window, so ten updates within
            // one window arrive as one.
            4 -> call.audioLevels
                .sample(100.milliseconds)
                .collect(DefaultElementCallControllerCollector(controller, 10))
            5 -> call.receiveStats.collect(DefaultElementCallControllerCollector(controller, 11))
            6 -> call.isMicrophoneMuted.collect(DefaultElementCallControllerCollector(controller, 12))
            7 -> call.isAudioTestToneEnabled.collect(DefaultElementCallControllerCollector(controller, 13))
            8 -> call.isCameraEnabled.collect(DefaultElementCallControllerCollector(controller, 14))
            else -> call.isScreenSharing.collect(DefaultElementCallControllerCollector(controller, 15))
        }
    }
}
