package io.element.android.call.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.rtc.MatrixRtcCallStatus
import io.element.android.call.api.rtc.MatrixRtcRingPhase
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.call.api.rtc.MatrixRtcTile
import io.element.android.call.api.rtc.MatrixRtcTileId
import io.element.android.call.api.rtc.MatrixRtcTileKind
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.call.impl.SharedFrameStream
import io.element.android.call.impl.rtc.RustMatrixRtcMediaSession
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineScope

/**
 * What the maximised call screen keeps besides the call's snapshot: the fullscreen tile, both
 * chromes, the pending tap and scroll jobs and the tiles' frame streams. [screenState] gives the screen its view of a
 * snapshot, with an event sink that reduces each event through handleEvent.
 */
internal class MaximizedCallState {
    val fullscreenTileId = mutableStateOf<String?>(null)
    val isFullscreenChromeVisible = mutableStateOf(false)
    val stageChrome = mutableStateOf(ElementCallChromeVisibility())
    private val pendingTap = JobRef()
    private val pendingScroll = JobRef()
    private var frameSession: RustMatrixRtcMediaSession? = null
    private val frameStreams = HashMap<String, AllocatedSink>()

    // The stage's focus follows the speaker; the memory keeps the shown hero.
    private object FollowSpeaker : CallSpotlight.Choice

    fun screenState(
        snapshot: ElementCallSnapshot,
        controller: DefaultElementCallController,
        navigator: ElementCallNavigator,
        memory: CallSpotlightMemory,
        chromeScope: CoroutineScope,
    ): ElementCallScreenState {
        val ownMemberId = snapshot.ownTile?.id?.memberId
        val order = snapshot.roster.order
        return ElementCallScreenState(
            connection = snapshot.connection,
            isAudioCall = !snapshot.hasVideo,
            memberCount = snapshot.memberCount,
            audioLevels = persistentMapOf(),
            receiveStats = persistentMapOf(),
            frameEncryption = persistentMapOf(),
            isMicrophoneMuted = snapshot.isMicrophoneMuted,
            isAudioTestToneEnabled = snapshot.isAudioTestToneEnabled,
            audioDevices = snapshot.audioDevices,
            selectedAudioDevice = snapshot.selectedAudioDevice,
            isMicrophonePermissionGranted = snapshot.isMicrophonePermissionGranted,
            isCameraEnabled = snapshot.isCameraEnabled,
            isFrontCamera = snapshot.isFrontCamera,
            isCameraSwitchAvailable = snapshot.isCameraSwitchAvailable,
            isCameraPermissionGranted = snapshot.isCameraPermissionGranted,
            isScreenShareAvailable = snapshot.isScreenShareAvailable,
            isScreenSharing = snapshot.isScreenSharing,
            isTileStatsVisible = snapshot.isTileStatsVisible,
            videoFrames = videoFrames(controller, order),
            roomName = snapshot.roomName,
            isDm = snapshot.isDm,
            connectedAtElapsedMs = snapshot.connectedAtElapsedMs,
            tiles = order.map { CallTileData(it.id.tileId(), it.id.memberId == ownMemberId, it.id.kind == MatrixRtcTileKind.SCREEN_SHARE, it.isHero) }.toImmutableList(),
            spotlight = FollowSpeaker,
            fullscreenTileId = fullscreenTileId.value,
            isFullscreenChromeVisible = isFullscreenChromeVisible.value,
            isStageChromeVisible = stageChrome.value.isVisible,
            ownTileCorner = memory.ownTileCorner,
            isHandRaised = snapshot.ownTile?.handRaisedAtMs != null,
            isHandPending = snapshot.isHandPending,
            showsRaiseHandControl = !snapshot.isOneToOne,
            handRequestFailure = snapshot.handRequestFailure,
        ) { event ->
            val current = controller._state.value
            handleEvent(
                controller, current, navigator, order.filter { it.isHero }.map { it.id.tileId() }, memory, pendingTap,
                ringingCallee(current) != null, pendingScroll, chromeScope,
                fullscreenTileId, isFullscreenChromeVisible, stageChrome, event,
            )
        }
    }

    /**
     * The frames of the tiles with video, each from the media session through one
     * [SharedFrameStream] kept while the session lasts, so a tile drawn again shares its stream.
     */
    private fun videoFrames(controller: DefaultElementCallController, order: List<MatrixRtcTile>): ImmutableMap<String, AllocatedSink> {
        val media = controller.call ?: return persistentMapOf()
        if (media !== frameSession) {
            frameSession = media
            frameStreams.clear()
        }
        return order.filter { it.hasVideo }.associate { tile ->
            val kind = if (tile.id.kind == MatrixRtcTileKind.SCREEN_SHARE) MatrixRtcStreamKind.SCREEN_SHARE else MatrixRtcStreamKind.CAMERA
            tile.id.tileId() to frameStreams.getOrPut(tile.id.tileId()) {
                AllocatedSink(SharedFrameStream(controller.scope, media.videoFrames(tile.id.memberId, kind)))
            }
        }.toImmutableMap()
    }

    // The slot id form the media session's detail window reads: member id and kind.
    private fun MatrixRtcTileId.tileId() = "$memberId|${kind.name}"
}

/** The callee of a direct call while it rings; its last Calling status stays on the snapshot once answered. */
fun ringingCallee(snapshot: ElementCallSnapshot?): String? {
    val status = snapshot?.callStatus as? MatrixRtcCallStatus.Calling ?: return null
    return status.callee.takeIf { status.ring is MatrixRtcRingPhase.Ringing && snapshot.connection == ElementCallConnection.ConnectingMedia }
}

/** The minimised call's window over the app, at its bottom end; a click maximises the call again. */
fun pictureInPictureWindow(onClick: () -> Unit): Modifier =
    Modifier.fillMaxSize().wrapContentSize(Alignment.BottomEnd).padding(16.dp).size(120.dp, 213.dp).testTag("element_call_pip").clickable(onClick = onClick)
