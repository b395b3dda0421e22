package io.element.android.call.impl

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallData
import io.element.android.call.api.ElementCallRoomContext
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.rtc.MatrixRtcDetailWindow
import io.element.android.call.api.rtc.MatrixRtcEventTypes
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.call.api.rtc.MatrixRtcTileRoster
import io.element.android.call.impl.audio.CallAudioDeviceController
import io.element.android.call.impl.audio.CallSoundEffect
import io.element.android.call.impl.audio.CallSoundEffectRenderer
import io.element.android.call.impl.audio.JoinLeaveSoundPolicy
import io.element.android.call.impl.audio.RaisedHandSoundPolicy
import io.element.android.call.impl.rtc.RustMatrixRtcCall
import io.element.android.call.impl.rtc.RustMatrixRtcMediaSession
import io.element.android.call.impl.services.ElementCallForegroundService
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.gallarel.rtc.FfiCallKind
import org.gallarel.rtc.FfiJoinSessionParams
import org.gallarel.rtc.FfiJoinTransport
import org.gallarel.rtc.FfiLeaveReason
import org.gallarel.rtc.FfiMediaConstraints
import org.gallarel.rtc.FfiRoomOptions
import org.gallarel.rtc.MatrixRtcFfiException
import org.gallarel.rtc.MediaSession
import org.gallarel.rtc.RtcCall
import org.gallarel.rtc.RtcClient
import timber.log.Timber

/**
 * Runs one call at a time through the RTC bindings and keeps its [ElementCallSnapshot] in
 * [_state]: the call's status, its media session's roster, events and local media (mirrored by
 * [DefaultElementCallControllerCollector]), its room ([roomContext]), audio devices, sounds and
 * picture-in-picture. [connectMedia] opens the media session of a joined call, when there is one.
 */
class DefaultElementCallController(
    val platform: ElementCallPlatform,
    val scope: CoroutineScope,
    private val rtcClient: RtcClient,
    val lifecycleListener: ElementCallLifecycleListener,
    val audioDeviceController: CallAudioDeviceController,
    val soundEffectRenderer: CallSoundEffectRenderer?,
    private val connectMedia: suspend (RtcCall) -> MediaSession? = { null },
    private val roomContext: (String) -> Flow<ElementCallRoomContext> = { emptyFlow() },
) {
    val _state = MutableStateFlow<ElementCallSnapshot?>(null)
    val _isInPictureInPicture = MutableStateFlow(false)
    val state: StateFlow<ElementCallPictureInPictureState> = combine(_state, _isInPictureInPicture) { snapshot, isInPictureInPicture ->
        ElementCallPictureInPictureState(
            isInCall = snapshot != null && snapshot.connection != ElementCallConnection.Ended,
            isMicrophoneMuted = snapshot?.isMicrophoneMuted ?: false,
            isInPictureInPicture = isInPictureInPicture,
        )
    }.stateIn(scope, SharingStarted.Eagerly, ElementCallPictureInPictureState(false, false, false))
    var joinLeaveSoundPolicy: JoinLeaveSoundPolicy? = null
    var raisedHandSoundPolicy: RaisedHandSoundPolicy? = null
    var rtcCall: RustMatrixRtcCall? = null
    var call: RustMatrixRtcMediaSession? = null
    /** The tiles the screen composes and its detail window, kept for the media session. */
    var composedTiles: List<String> = emptyList()
    var detailWindow: MatrixRtcDetailWindow = MatrixRtcDetailWindow.Empty
    private var ownMemberId: String? = null
    // The running call's jobs, and which call runs, change under this controller's lock.
    private val jobs = mutableListOf<Job>()
    private val controllerJobs = DefaultElementCallControllerJobs(this)

    /** Updates the snapshot of a running call; without one, nothing changes. */
    fun updateState(block: (ElementCallSnapshot) -> ElementCallSnapshot?) {
        _state.update { it?.let(block) }
    }

    /** Joins the call of [roomId]: a direct call ringing [callee], or the room's group call. */
    suspend fun join(roomId: String, callee: String?) {
        joinLeaveSoundPolicy = JoinLeaveSoundPolicy()
        raisedHandSoundPolicy = RaisedHandSoundPolicy()
        val snapshot = newSnapshot()
        _state.value = snapshot
        synchronized(this) { jobs += scope.launch { roomContext(roomId).collect(DefaultElementCallControllerCollector(this@DefaultElementCallController, 1)) } }
        val joined = try {
            val room = rtcClient.room(roomId, FfiRoomOptions(MatrixRtcEventTypes.MEMBER_ELEMENT_CALL_STATE_TYPES.first()))
            val kind = if (callee != null) FfiCallKind.Direct(callee) else FfiCallKind.Group
            room.joinCall(FfiJoinSessionParams(null, FfiJoinTransport.Advertised, kind, KEEP_ALIVE_MS, null, encryptionConfig = null))
        } catch (e: MatrixRtcFfiException) {
            Timber.w(e, "ElementCall: cannot join the call")
            updateState { it.copy(connection = ElementCallConnection.Failed(e.message ?: e.toString())) }
            return
        }
        ownMemberId = joined.memberId()
        val rtc = RustMatrixRtcCall(joined)
        // A hang-up while joining ended the call already, or a later join replaced it: the joined call is left at once.
        val live = synchronized(this) {
            _state.value.let { it?.callData === snapshot.callData && it.connection != ElementCallConnection.Ended }.also { live ->
                if (!live) return@also
                rtcCall = rtc
                ElementCallForegroundService.start(platform.mContext, true)
                jobs += scope.launch { rtc.status.collect(DefaultElementCallControllerCollector(this@DefaultElementCallController, 2)) }
                jobs += scope.launch { controllerJobs.collectDevices() }
                jobs += scope.launch { controllerJobs.collectSelectedDevice() }
                jobs += scope.launch { audioDeviceController.selectedDevice.filterNotNull().collect(DefaultElementCallControllerCollector(this@DefaultElementCallController, 4)) }
                jobs += scope.launch { controllerJobs.observeAppState() }
                // The screen may go off at the ear while the call has no video.
                jobs += scope.launch { _state.map { it != null && !it.hasVideo }.distinctUntilChanged().collect(DefaultElementCallControllerCollector(this@DefaultElementCallController, 0)) }
            }
        }
        if (!live) {
            rtc.leave(FfiLeaveReason.USER_HANGUP)
            return
        }
        connectMedia(joined)?.let { session ->
            val media = RustMatrixRtcMediaSession(session, scope)
            media.composedTiles.value = composedTiles
            media.setDetailWindow(detailWindow)
            // The microphone starts as the snapshot asks, before the observers mirror the session.
            runCatching { media.setMicrophoneMuted(_state.value?.isMicrophoneMuted ?: false) }
                .onFailure { Timber.w(it, "ElementCall: cannot publish the microphone") }
            // The media of a call that ended meanwhile is disconnected at once.
            val attached = synchronized(this) {
                (rtcCall === rtc).also { attached ->
                    if (!attached) return@also
                    call = media
                    for (id in 0..9) jobs += scope.launch { StartObserversLambda(media, this@DefaultElementCallController, id).invoke() }
                }
            }
            if (!attached) runCatching { media.disconnect() }
        }
    }

    private fun newSnapshot() = ElementCallSnapshot(
        callData = ElementCallData(),
        connection = ElementCallConnection.ConnectingMedia,
        roomName = null,
        isDm = false,
        roomMembers = persistentMapOf(),
        memberCount = 0,
        audioLevels = persistentMapOf(),
        receiveStats = persistentMapOf(),
        frameEncryption = persistentMapOf(),
        roster = MatrixRtcTileRoster(emptyList(), emptyMap()),
        ownTile = null,
        isMicrophoneMuted = false,
        isAudioTestToneEnabled = false,
        audioDevices = audioDeviceController.devices.value,
        selectedAudioDevice = audioDeviceController.selectedDevice.value,
        isMicrophonePermissionGranted = true,
        isCameraEnabled = false,
        isFrontCamera = true,
        isCameraSwitchAvailable = true,
        isCameraPermissionGranted = ContextCompat.checkSelfPermission(platform.mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED,
        isScreenSharing = false,
        connectedAtElapsedMs = null,
        isMaximized = true,
        isTileStatsVisible = false,
        isHandPending = false,
        handRequestFailure = null,
    )

    /** Plays [effect] for another member joining or leaving, unless those sounds are silenced. */
    fun playJoinLeaveSound(effect: CallSoundEffect, memberId: String, participantCount: Int) {
        val policy = joinLeaveSoundPolicy ?: return
        if (policy.isSilenced || memberId == ownMemberId) return
        Timber.d("ElementCall: $effect for $memberId, $participantCount in the call")
        soundEffectRenderer?.play(effect)
    }

    /** Releases what the ended call held; its snapshot stays, Ended. */
    suspend fun onCallEnded() {
        soundEffectRenderer?.stopLoop()
        ElementCallForegroundService.stop(platform.mContext)
        val media = synchronized(this) { call.also { call = null; rtcCall = null } }
        stopJobs()
        DefaultElementCallControllerCollector(this, 0).emit(false)
        media?.let { runCatching { it.disconnect() }.onFailure { Timber.w(it, "ElementCall: cannot disconnect the media") } }
    }

    private fun stopJobs() = synchronized(this) { jobs.toList().also { jobs.clear() } }.forEach { it.cancel() }

    /** Leaves the call; [notify] false leaves without the join and leave sounds. A call not joined ends here. */
    suspend fun endCall(notify: Boolean) {
        if (!notify) joinLeaveSoundPolicy?.isSilenced = true
        val rtc = synchronized(this) {
            rtcCall.also { if (it == null) updateState { snapshot -> snapshot.copy(connection = ElementCallConnection.Ended) } }
        }
        if (rtc == null) return stopJobs()
        rtc.leave(FfiLeaveReason.USER_HANGUP).onFailure { Timber.w(it, "ElementCall: cannot leave the call") }
    }

    fun enterPipMode() {
        _isInPictureInPicture.value = true
    }

    fun exitPipMode() {
        _isInPictureInPicture.value = false
    }

    /** Resumes the camera if the call has it on, as the snapshot says once the camera's last change is done. */
    suspend fun startCamera() {
        call?.setCameraEnabled(true) { _state.value?.isCameraEnabled == true }
    }

    /** Pauses the camera capture, keeping the call's camera setting. */
    fun stopCamera() {
        call?.videoCapture?.stop()
    }

    fun setCameraEnabled(enabled: Boolean) {
        scope.launch { DefaultElementCallControllerHandRaise(this@DefaultElementCallController, enabled).setCameraForHand() }
    }

    fun setMicrophoneMuted(muted: Boolean) {
        scope.launch { DefaultElementCallControllerHandRaise(this@DefaultElementCallController, muted).setMicrophone() }
    }

    fun setHandRaised(raised: Boolean) {
        scope.launch { DefaultElementCallControllerHandRaise(this@DefaultElementCallController, raised).setHandRaised() }
    }

    fun switchCamera() {
        scope.launch { controllerJobs.switchCamera() }
    }

    fun setMaximized(maximized: Boolean) {
        updateState { it.copy(isMaximized = maximized) }
    }

    fun setCameraPermissionGranted(granted: Boolean) {
        updateState { it.copy(isCameraPermissionGranted = granted) }
    }

    fun setVideoConstraints(memberId: String, kind: MatrixRtcStreamKind, constraints: FfiMediaConstraints) {
        call?.setVideoConstraints(memberId, kind, constraints)
    }

    fun setScreenShareEnabled(enabled: Boolean) {
        scope.launch { call?.setScreenShareEnabled(enabled) }
    }

    fun leave() {
        scope.launch { controllerJobs.endCallAndNotify() }
    }

    private companion object {
        const val KEEP_ALIVE_MS = 10_000uL
    }
}
