/*
 * Keeps the call's camera, picture-in-picture mode and audio-device fields in step with the app
 * and the audio device controller. observeAppState merges the controller's snapshot, its PiP flag
 * and the foreground flow, and acts once per distinct combination. The two collectors copy each
 * device emission into the shared snapshot in controller._state, but only while a snapshot exists.
 * The endCall wrappers differ only in the boolean they pass.
 */
package io.element.android.call.impl

import io.element.android.call.api.ElementCallSnapshot
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import timber.log.Timber
import java.util.concurrent.CancellationException

class DefaultElementCallControllerJobs(
    private val controller: DefaultElementCallController,
) {
    suspend fun observeAppState() = combine(
        controller._state,
        controller._isInPictureInPicture,
        controller.lifecycleListener.isAppInForeground(),
    ) { state, isInPictureInPicture, isInForeground ->
        AppState(state, isInPictureInPicture, isInForeground)
    }
        .distinctUntilChanged()
        .collect { appState ->
            if (appState.item == null) {
                // With no snapshot, every foreground and PiP combination is ignored.
                return@collect
            }

            when {
                appState.isInForeground && !appState.isInPictureInPicture -> {
                    Timber.Forest.d("ElementCall: joining the call, app is in foreground")
                    // PiP mode is entered before the camera starts.
                    controller.enterPipMode()
                    controller.startCamera()
                }
                appState.isInForeground && appState.isInPictureInPicture -> {
                    Timber.Forest.d("ElementCall: joining the call, app is in PiP")
                    controller.startCamera()
                }
                // The camera stops before PiP is exited; the remaining case, background without
                // PiP, does nothing.
                !appState.isInForeground && appState.isInPictureInPicture -> {
                    Timber.Forest.d("ElementCall: leaving the call, app is in background")
                    controller.stopCamera()
                    controller.exitPipMode()
                }
                else -> Unit
            }
        }

    suspend fun endCallAndNotify() {
        controller.endCall(true)
    }

    suspend fun endCallQuietly() {
        controller.endCall(false)
    }

    // Both collections run for as long as the coroutine lives: a StateFlow never completes.
    suspend fun collectDevices(): Nothing = controller.audioDeviceController.devices.collect { devices ->
        controller._state.update { snapshot -> snapshot?.copy(audioDevices = devices) }
    }

    suspend fun collectSelectedDevice(): Nothing = controller.audioDeviceController.selectedDevice.collect { device ->
        controller._state.update { snapshot -> snapshot?.copy(selectedAudioDevice = device) }
    }

    suspend fun switchCamera() {
        // Without an active call, the switch is skipped silently.
        val currentCall = controller.call ?: return
        try {
            currentCall.videoCapture.switchCamera(currentCall::onCameraSwitched)
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown so the broader catch below cannot swallow it.
            throw cancellation
        } catch (failure: Exception) {
            Timber.Forest.w(failure, "MatrixRTC: failed to switch camera")
        }
    }

    /**
     * As a data class, equal fields make equal values, so distinctUntilChanged drops repeats.
     */
    private data class AppState(
        val item: ElementCallSnapshot?,
        val isInPictureInPicture: Boolean,
        val isInForeground: Boolean,
    )
}
