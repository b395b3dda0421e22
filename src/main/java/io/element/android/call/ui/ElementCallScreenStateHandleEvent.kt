/*
 * Turns one screen event into a call-controller call or a write to the screen's Compose state. The
 * caller passes the latest snapshot, which may be null, the mutable fullscreen and chrome state,
 * and two job holders it owns. Every stage-chrome change goes through applyStageChrome. Taps and
 * scroll returns are deferred as coroutines in chromeScope so that a later event can cancel them.
 * Toggles read the current value from the snapshot, so the result depends on how fresh that
 * snapshot is.
 */
package io.element.android.call.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.impl.DefaultElementCallController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/** Reduces an [event] against the call [controller] and screen state. Not composable. */
internal fun handleEvent(
    controller: DefaultElementCallController,
    snapshot: ElementCallSnapshot?,
    navigator: ElementCallNavigator,
    heroIds: List<String>,
    memory: CallSpotlightMemory,
    pendingStageChromeTapJob: JobRef,
    isRinging: Boolean,
    pendingStageChromeScrollJob: JobRef,
    chromeScope: CoroutineScope,
    fullscreenTileId: MutableState<String?>,
    isFullscreenChromeVisible: MutableState<Boolean>,
    stageChrome: MutableState<ElementCallChromeVisibility>,
    event: ElementCallScreenEvent,
) {
    when (event) {
        ElementCallScreenEvent.ToggleCamera -> {
            // Only the snapshot's own permission flag skips the system check. With no snapshot,
            // the system permission is queried directly.
            if (snapshot != null && snapshot.isCameraPermissionGranted) {
                controller.setCameraEnabled(!snapshot.isCameraEnabled)
            } else {
                val granted = ContextCompat.checkSelfPermission(navigator.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                if (granted) {
                    // Permission already granted: don't prompt again.
                    navigator.controller.setCameraPermissionGranted(true)
                } else {
                    // This only asks for the permission. This branch never turns the camera on or
                    // off itself.
                    navigator.cameraLauncher.launch(Manifest.permission.CAMERA)
                }
            }
        }
        ElementCallScreenEvent.SwitchCamera -> controller.switchCamera()
        ElementCallScreenEvent.ToggleTileStats -> {
            // A null state stays null. Otherwise only the stats flag flips, read from the state
            // itself rather than from snapshot.
            controller._state.update { it?.copy(isTileStatsVisible = !it.isTileStatsVisible) }
        }
        is ElementCallScreenEvent.SetVideoConstraints -> controller.setVideoConstraints(event.memberId, event.kind, event.constraints)
        is ElementCallScreenEvent.SetComposedTiles -> {
            // The value is kept on the controller even when there is no call, and it is also
            // pushed to the call when one exists.
            controller.composedTiles = event.tileIds
            controller.call?.let { it.composedTiles.value = event.tileIds }
        }
        is ElementCallScreenEvent.SetDetailWindow -> {
            // The window is kept on the controller and forwarded to a live call, as with composed
            // tiles.
            controller.detailWindow = event.window
            controller.call?.setDetailWindow(event.window)
        }
        is ElementCallScreenEvent.ShowHero -> {
            // Ids not in heroIds are dropped, so memory only holds a hero that is currently
            // offered.
            if (event.tileId in heroIds) {
                memory.shownHeroId = event.tileId
            }
        }
        is ElementCallScreenEvent.ToggleFullscreen -> {
            // A pending stage tap is cancelled first so that its delayed toggle cannot act on the
            // new fullscreen state.
            pendingStageChromeTapJob.cancel()
            // Toggling the tile that is already fullscreen exits fullscreen. Any other id enters
            // or switches. For example, with A fullscreen, event B moves straight to B with no
            // FullscreenEnded event.
            val exiting = fullscreenTileId.value == event.tileId
            fullscreenTileId.value = if (exiting) null else event.tileId
            // Fullscreen chrome always starts hidden after any change here.
            isFullscreenChromeVisible.value = false
            if (exiting) {
                applyStageChrome(stageChrome, ElementCallChromeVisibility.Event.FullscreenEnded(byDeparture = false))
            }
        }
        ElementCallScreenEvent.ExitFullscreen -> {
            // Unlike ToggleFullscreen, this sends FullscreenEnded even when no tile was
            // fullscreen.
            fullscreenTileId.value = null
            isFullscreenChromeVisible.value = false
            applyStageChrome(stageChrome, ElementCallChromeVisibility.Event.FullscreenEnded(byDeparture = false))
        }
        StageChromeEvent.TapStage -> {
            // Ignored while ringing.
            if (!isRinging) {
                // Any tap cancels a pending scroll return.
                pendingStageChromeScrollJob.cancel()
                val pendingTap = pendingStageChromeTapJob.job
                // Two taps within 200 ms therefore leave the chrome unchanged.
                if (pendingTap != null && pendingTap.isActive) {
                    // A second tap while the first is still pending cancels it.
                    pendingStageChromeTapJob.cancel()
                } else {
                    pendingStageChromeTapJob.job = chromeScope.launch {
                        // The fullscreen check runs after the wait, so it sees the state at that
                        // moment and not at tap time.
                        delay(200)
                        if (fullscreenTileId.value != null) {
                            isFullscreenChromeVisible.value = !isFullscreenChromeVisible.value
                        } else {
                            applyStageChrome(stageChrome, ElementCallChromeVisibility.Event.Tap)
                        }
                    }
                }
            }
        }
        is StageChromeEvent.StageAppeared -> {
            applyStageChrome(stageChrome, ElementCallChromeVisibility.Event.StageAppeared(event.isLandscape))
        }
        is StageChromeEvent.StageRotated -> {
            applyStageChrome(stageChrome, ElementCallChromeVisibility.Event.Rotated(event.isLandscape))
        }
        is StageChromeEvent.UserScrolled -> {
            // A new scroll cancels a pending scroll return.
            pendingStageChromeScrollJob.cancel()
            applyStageChrome(stageChrome, ElementCallChromeVisibility.Event.UserScrolled(event.towardEnd))
        }
        StageChromeEvent.ScrollIdle -> {
            // Only a scroll-caused hide schedules its return once scrolling settles.
            if (stageChrome.value.hiddenBy == ElementCallChromeVisibility.Reason.SCROLL) {
                pendingStageChromeScrollJob.cancel()
                // This replaces any earlier scheduled return, so only the last idle event within
                // the settle time takes effect.
                pendingStageChromeScrollJob.job = chromeScope.launch {
                    delay(ELEMENT_CALL_CHROME_SCROLL_SETTLE_MILLISECONDS)
                    applyStageChrome(stageChrome, ElementCallChromeVisibility.Event.ScrollIdle)
                }
            }
        }
        is StageChromeEvent.ScreenReaderChanged -> {
            applyStageChrome(stageChrome, ElementCallChromeVisibility.Event.ScreenReader(event.isRunning))
        }
        is SmallCallEvent.MoveOwnTile -> memory.ownTileCorner = event.corner
        ElementCallScreenEvent.ToggleScreenShare -> {
            // Sharing stops only when the snapshot says it is active. With no snapshot, the
            // capture consent flow starts.
            if (snapshot != null && snapshot.isScreenSharing) {
                controller.setScreenShareEnabled(false)
            } else {
                val projectionManager = navigator.context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
                if (projectionManager == null) {
                    Timber.w("ElementCall: no MediaProjectionManager, cannot share the screen")
                } else {
                    // This only opens the system consent screen. Sharing is not enabled in this
                    // function.
                    navigator.screenCaptureLauncher.launch(projectionManager.createScreenCaptureIntent())
                }
            }
        }
        ElementCallScreenEvent.ToggleMicrophoneMuted -> {
            // A null snapshot counts as unmuted, so the toggle mutes.
            controller.setMicrophoneMuted(!(snapshot?.isMicrophoneMuted ?: false))
        }
        ElementCallScreenEvent.ToggleAudioTestTone -> {
            val enabled = !(snapshot?.isAudioTestToneEnabled ?: false)
            // With no active call, nothing changes and nothing is logged.
            controller.call?.let {
                // Both the exposed flag and the capture's tone setting are written, so the UI
                // state and the audio path agree.
                it._isAudioTestToneEnabled.value = enabled
                it.audioCapture.testTone.set(enabled)
                Timber.i("MatrixRTC: audio test tone enabled=$enabled")
            }
        }
        is ElementCallScreenEvent.SelectAudioDevice -> controller.audioDeviceController.select(event.device)
        ElementCallScreenEvent.Minimize -> controller.setMaximized(false)
        // The hand is raised when the own tile has no raise time, including when the snapshot or
        // own tile is null. Otherwise it is lowered.
        ElementCallScreenEvent.ToggleRaisedHand -> controller.setHandRaised(snapshot?.ownTile?.handRaisedAtMs == null)
        // The failure is cleared on the controller's state directly, and a null state stays null.
        ElementCallScreenEvent.DismissHandRequestFailure -> controller._state.update {
            it?.copy(handRequestFailure = null)
        }
        ElementCallScreenEvent.HangUp -> controller.leave()
    }
}
