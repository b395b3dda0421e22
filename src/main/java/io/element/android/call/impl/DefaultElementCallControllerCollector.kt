/*
 * Routes each value from a controller flow, chosen by classId, into the controller's shared state
 * and side effects. Most branches cast the value and copy it into the nullable state snapshot
 * through a safe call, so a null snapshot stays null. The call-status branch also starts or stops
 * the ringback loop on the sound effect renderer, and once the call has ended it silences the
 * sound policies and launches the end-of-call handling. The event branch sets the encryption flag,
 * passes join and leave events on to the controller, and plays a throttled raised-hand sound.
 * Branch 0 changes the audio device controller instead of the state.
 */
package io.element.android.call.impl

import android.os.SystemClock
import io.element.android.call.api.AudioLevelInfo
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ParticipantId
import io.element.android.call.api.ElementCallRoomContext
import io.element.android.call.api.audio.CallAudioDevice
import io.element.android.call.api.rtc.MatrixRtcCallEnd
import io.element.android.call.api.rtc.MatrixRtcCallEvent
import io.element.android.call.api.rtc.MatrixRtcCallStatus
import io.element.android.call.api.rtc.MatrixRtcFloatingReaction
import io.element.android.call.api.rtc.MatrixRtcReceiveStats
import io.element.android.call.api.rtc.MatrixRtcRingPhase
import io.element.android.call.api.rtc.MatrixRtcTile
import io.element.android.call.api.rtc.MatrixRtcTileRoster
import io.element.android.call.impl.audio.CallSoundEffect
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Collects one of the controller's flows and mirrors it into the controller's state;
 * [classId] selects which flow is handled.
 */
class DefaultElementCallControllerCollector(
    val controller: DefaultElementCallController,
    val classId: Int,
) : FlowCollector<Any?> {
    /**
     * Each branch casts value without a check, so a value of another type throws
     * ClassCastException; a collector only works on a flow whose element type matches its classId.
     */
    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                val enabled: Boolean = (value as Boolean)
                val deviceController = controller.audioDeviceController
                // The wake lock is refreshed only when the flag actually changes, so repeated
                // equal emissions do nothing; the refresh uses the currently selected device.
                if (deviceController.isProximityBlankingAllowed != enabled) {
                    deviceController.isProximityBlankingAllowed = enabled
                    deviceController.updateProximityWakeLock(deviceController._selectedDevice.value)
                }
                Unit
            }
            1 -> {
                val roomContext: ElementCallRoomContext = (value as ElementCallRoomContext)
                // Only the name, DM flag and members are replaced; all other snapshot fields are
                // kept.
                controller._state.update { snapshot ->
                    snapshot?.copy(roomName = roomContext.displayName, isDm = roomContext.isDm, roomMembers = roomContext.members.toImmutableMap())
                }
            }
            2 -> {
                val status: MatrixRtcCallStatus = (value as MatrixRtcCallStatus)
                val renderer = controller.soundEffectRenderer
                // Ringback plays only while the status is Calling in the Ringing phase; every
                // other status, including Calling in another phase, stops any running loop.
                if (status is MatrixRtcCallStatus.Calling && status.ring is MatrixRtcRingPhase.Ringing) {
                    if (renderer != null) {
                        val effect = CallSoundEffect.RINGBACK
                        // The compare of loop and the swap to a new stream run under the
                        // renderer's monitor, so they form one step with respect to any other code
                        // that holds the same lock.
                        synchronized(renderer) {
                            // Restart the loop only when another effect was looping
                            if (renderer.loop != effect) {
                                renderer.stopLoop()
                                renderer.loop = effect
                                // If the sample id is not in loaded, loop is still set to RINGBACK
                                // but no stream starts.
                                if (renderer.loaded.contains(renderer.soundIds.getValue(effect))) {
                                    // SoundPool.play with left and right volume 0.5, priority 1,
                                    // loop -1 (repeat until stopped) and normal rate 1.0; the
                                    // returned stream id is kept so stopLoop can end it.
                                    renderer.loopStreamId = renderer.soundPool.play(renderer.soundIds.getValue(effect), 0.5f, 0.5f, 1, -1, 1.0f)
                                }
                            }
                        }
                    }
                } else {
                    renderer?.stopLoop()
                }
                // Connecting changes only the connection field; callStatus keeps its previous
                // value.
                if (status == MatrixRtcCallStatus.Connecting) {
                    controller._state.update { snapshot ->
                        snapshot?.copy(connection = ElementCallConnection.ConnectingMedia)
                    }
                } else if (status is MatrixRtcCallStatus.Calling) {
                    // actionUser survives only while the ring phase is ActionRequired; any other
                    // Calling phase clears it to null.
                    controller.updateState { snapshot ->
                        snapshot?.copy(
                            callStatus = status,
                            actionUser = (if (status.ring is MatrixRtcRingPhase.ActionRequired) snapshot.actionUser else null),
                        )
                    }
                } else if (status is MatrixRtcCallStatus.Connected) {
                    controller.updateState { snapshot ->
                        snapshot?.copy(
                            connection = ElementCallConnection.Connected,
                            connectedAtElapsedMs = status.connectedAt,
                        )
                    }
                } else if (status is MatrixRtcCallStatus.Ended) {
                    Timber.i("ElementCall: the call ended, ${status.reason}")
                    // Both policies are silenced before the branch on the reason; the hand-raised
                    // branch below checks isSilenced and stays quiet from then on.
                    controller.joinLeaveSoundPolicy?.isSilenced = true
                    controller.raisedHandSoundPolicy?.isSilenced = true
                    // A RingNotSent end only raises the error flag; the connection is not set to
                    // Ended and onCallEnded is not launched.
                    if (status.reason == MatrixRtcCallEnd.RingNotSent) {
                        controller.updateState { it?.copy(showRingNotSentError = true) }
                    } else {
                        controller._state.update { snapshot ->
                            snapshot?.copy(connection = ElementCallConnection.Ended)
                        }
                        // onCallEnded runs in the controller's scope, so emit returns without
                        // waiting for it.
                        controller.scope.launch { controller.onCallEnded() }
                    }
                }
                Unit
            }
            3 -> {
                // The generic cast checks only that the value is a List; element types are not
                // checked at runtime.
                val burst: List<MatrixRtcFloatingReaction> = (value as List<MatrixRtcFloatingReaction>)
                controller._state.update { snapshot ->
                    snapshot?.copy(floatingReactions = burst.toImmutableList())
                }
            }
            4 -> {
                val device: CallAudioDevice = (value as CallAudioDevice)
                controller._state.update { snapshot -> snapshot?.copy(selectedAudioDevice = device) }
            }
            5 -> {
                val time: Int = (value as Int)
                // Each emission overwrites currentTimeMs with the latest value.
                controller._state.update { snapshot -> snapshot?.copy(currentTimeMs = time) }
            }
            6 -> {
                val speaker: Boolean = (value as Boolean)
                controller._state.update { snapshot -> snapshot?.copy(isFrontCamera = speaker) }
            }
            7 -> {
                val event: MatrixRtcCallEvent = (value as MatrixRtcCallEvent)
                Timber.d("ElementCall: $event")
                if (event is MatrixRtcCallEvent.FrameEncryption) {
                    val keyIndex: Int = event.keyIndex
                    // Any key index of 0 or more counts as encrypted, for example 0 gives true and
                    // -1 gives false.
                    controller.updateState { snapshot -> snapshot?.copy(isEncryptionEnabled = (keyIndex >= 0)) }
                } else if (event is MatrixRtcCallEvent.ParticipantJoined) {
                    // Join and leave both go through playJoinLeaveSound with the member id and the
                    // participant count carried by the event.
                    controller.playJoinLeaveSound(CallSoundEffect.JOIN, event.memberId, event.participantCount)
                } else if (event is MatrixRtcCallEvent.ParticipantLeft) {
                    controller.playJoinLeaveSound(CallSoundEffect.LEAVE, event.memberId, event.participantCount)
                } else if (event is MatrixRtcCallEvent.HandRaised) {
                    val memberId = event.memberId
                    // A null state counts as not one-to-one.
                    val isOneToOne = controller._state.value?.isOneToOne == true
                    val policy = controller.raisedHandSoundPolicy
                    // The sound plays only when a policy exists, it is not silenced, the call is
                    // not one-to-one and the throttle window has passed.
                    val playSound = if (policy != null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        if (!policy.isSilenced && !isOneToOne) {
                            // Throttle the sound so that quick successive raises play it once
                            val lastPlayedAtMs = policy.lastPlayedAtMs
                            // Example: last played at 10000 ms, a raise at 10500 gives 500 < 648,
                            // so it stays silent; a raise at 10648 plays. Silent raises leave
                            // lastPlayedAtMs unchanged, so the window counts from the last sound
                            // played.
                            if (lastPlayedAtMs == null || elapsedRealtime - lastPlayedAtMs >= 648L) {
                                policy.lastPlayedAtMs = elapsedRealtime
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                    Timber.i("ElementCall: $memberId raised a hand: ${if (playSound) "playing" else "silent"}")
                    if (playSound) {
                        // A one-shot play, separate from the looping ringback stream.
                        controller.soundEffectRenderer?.play(CallSoundEffect.RAISE_HAND)
                    }
                }
                Unit
            }
            8 -> {
                val callTileRoster: MatrixRtcTileRoster = (value as MatrixRtcTileRoster)
                // The whole roster is replaced on each emission.
                controller._state.update { snapshot -> snapshot?.copy(roster = callTileRoster) }
            }
            9 -> {
                val controlIntent: MatrixRtcTile = (value as MatrixRtcTile)
                controller._state.update { snapshot -> snapshot?.copy(ownTile = controlIntent) }
            }
            10 -> {
                val it: Map<ParticipantId, AudioLevelInfo> = value as Map<ParticipantId, AudioLevelInfo>
                // Each emission replaces the entire audio level map with an immutable copy.
                controller._state.update { snapshot ->
                    snapshot?.copy(audioLevels = it.toImmutableMap())
                }
            }
            11 -> {
                val future: Map<ParticipantId, MatrixRtcReceiveStats> = value as Map<ParticipantId, MatrixRtcReceiveStats>
                // Like the audio levels, receive statistics replace the previous map wholesale.
                controller._state.update { snapshot ->
                    snapshot?.copy(receiveStats = future.toImmutableMap())
                }
            }
            12 -> {
                val show: Boolean = (value as Boolean)
                controller._state.update { snapshot -> snapshot?.copy(isMicrophoneMuted = show) }
            }
            13 -> {
                val end: Boolean = (value as Boolean)
                controller._state.update { snapshot -> snapshot?.copy(isAudioTestToneEnabled = end) }
            }
            14 -> {
                val speaker: Boolean = (value as Boolean)
                controller._state.update { snapshot -> snapshot?.copy(isCameraEnabled = speaker) }
            }
            else -> {
                // Any classId outside 0 to 14, including negative ones, lands here and expects a
                // Boolean.
                val speaker: Boolean = (value as Boolean)
                controller._state.update { snapshot -> snapshot?.copy(isScreenSharing = speaker) }
            }
        }
    }
}
