package io.element.android.call.impl

import io.element.android.call.api.ElementCallHandRequestFailure
import io.element.android.call.impl.services.ElementCallForegroundService
import kotlinx.coroutines.flow.update
import timber.log.Timber

class DefaultElementCallControllerHandRaise(
    private val controller: DefaultElementCallController,
    private val raised: Boolean,
) {
    suspend fun setHandRaised() {
        val currentHandRaise = controller.rtcCall
        if (currentHandRaise == null) return
        var shouldUpdate = false
        // The requested value is written before the request is sent. shouldUpdate is set inside
        // the update lambda, so a request matching the stored value sends nothing.
        controller.updateState { snapshot ->
            shouldUpdate = snapshot.handRaised != raised
            snapshot.copy(handRaised = raised)
        }
        if (!shouldUpdate) return

        // On failure, handRaised returns to its earlier value, and handRaiseFailure records which
        // request failed.
        val didFail = if (raised) currentHandRaise.raiseHand() else currentHandRaise.lowerHand()
        val failure = if (didFail.isFailure) {
            if (raised) {
                ElementCallHandRequestFailure.RAISE
            } else {
                ElementCallHandRequestFailure.LOWER
            }
        } else {
            null
        }

        Timber.Forest.i("ElementCall: ${if (raised) "raising" else "lowering"} our hand ${if (failure == null) "done" else "failed"}")
        // Success writes null here, clearing any earlier failure.
        controller._state.update { snapshot ->
            snapshot?.copy(
                handRaised = if (failure == null) raised else !raised,
                handRequestFailure = failure,
            )
        }
    }

    suspend fun setCameraForHand() {
        // The stored flag changes first, so that the app-state observer, which resumes the camera
        // while the snapshot has it on, doesn't turn it on again as it goes off. Without an active
        // call, it is applied later.
        controller._state.update { snapshot ->
            snapshot?.copy(isCameraEnabled = raised)
        }
        controller.call?.setCameraEnabled(raised)
    }

    suspend fun showCameraOnRaise() {
        controller._state.update { snapshot ->
            snapshot?.copy(
                isCameraRequestedOnRaise = raised,
            )
        }
        if (raised) {
            ElementCallForegroundService.start(controller.platform.mContext, false)
            controller.call?.setCameraEnabled(true)
        }
    }

    suspend fun setMicrophone() {
        controller._state.update { snapshot ->
            snapshot?.copy(isMicrophoneMuted = raised)
        }
        // State is stored even when there is no call; the call is updated only if one exists.
        controller.call?.setMicrophoneMuted(raised)
    }
}
