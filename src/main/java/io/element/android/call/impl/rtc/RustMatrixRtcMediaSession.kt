/*
 * Wraps the bindings' media session in flows and suspend calls. A loop started in init pulls each
 * roster into a state flow, and the tiles, the local tile and the raised-hand events come from it;
 * events merges the session's own events with those raised hands. Each local stream kind is
 * published once, and its track is kept in localTracks, which decides later whether to publish
 * again, only mute, or unpublish. Camera changes run one at a time under a mutex, but microphone
 * and screen-share changes do not.
 */
package io.element.android.call.impl.rtc

import io.element.android.call.api.AudioLevelInfo
import io.element.android.call.api.ParticipantId
import io.element.android.call.api.rtc.MatrixRtcCallEvent
import io.element.android.call.api.rtc.MatrixRtcDetailWindow
import io.element.android.call.api.rtc.MatrixRtcReceiveStats
import io.element.android.call.api.rtc.MatrixRtcSlotId
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.call.api.rtc.MatrixRtcTile
import io.element.android.call.api.rtc.MatrixRtcTileId
import io.element.android.call.api.rtc.MatrixRtcTileKind
import io.element.android.call.api.rtc.MatrixRtcTileRoster
import io.element.android.call.api.rtc.MatrixRtcVideoFrame
import io.element.android.call.api.rtc.id.UserId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.gallarel.rtc.FfiCallEvent
import org.gallarel.rtc.FfiKeyRejection
import io.element.android.call.api.rtc.MatrixRtcKeyRejection
import org.gallarel.rtc.FfiCallTile
import org.gallarel.rtc.FfiFrameEncryptionDiagnostic
import org.gallarel.rtc.FfiLocalTrack
import org.gallarel.rtc.FfiMediaConstraints
import org.gallarel.rtc.FfiPublishOptions
import org.gallarel.rtc.FfiStreamKind
import org.gallarel.rtc.FfiStreamRef
import org.gallarel.rtc.FfiTileId
import org.gallarel.rtc.FfiTileKind
import org.gallarel.rtc.FfiTileRoster
import org.gallarel.rtc.FfiVideoSourceConfig
import org.gallarel.rtc.MediaSession

/**
 * The app's side of a media session of the bindings: its roster, events and local media as
 * flows, and the local camera and microphone ([videoCapture], [audioCapture]) fed into it.
 */
class RustMatrixRtcMediaSession(
    private val session: MediaSession,
    private val scope: CoroutineScope,
) {
    val videoCapture = CallVideoCapture()
    val audioCapture = CallAudioCapture()
    /**
     * Starts from the session's current roster, so tiles has a value before the first nextRoster
     * returns.
     */
    private val roster = MutableStateFlow(session.roster())
    /**
     * The buffer lets the roster loop emit up to 16 events without waiting for slow collectors;
     * with no collector at all, emitted events are dropped.
     */
    private val handRaises = MutableSharedFlow<MatrixRtcCallEvent>(extraBufferCapacity = 16)
    /**
     * Holds at most one track per stream kind; an entry here means that kind is published.
     */
    private val localTracks = HashMap<FfiStreamKind, FfiLocalTrack>()
    private val cameraChanges = Mutex()

    val tiles: Flow<MatrixRtcTileRoster> = roster.map { it.toRoster() }
    /**
     * The local tile is the first in roster order whose member id is the local identity, or null
     * when there is none.
     */
    val localState: Flow<MatrixRtcTile?> = tiles.map { r -> r.order.firstOrNull { it.id.memberId == session.localIdentity() } }
    val isFrontCamera = MutableStateFlow(videoCapture.isFront)
    val audioLevels: StateFlow<Map<ParticipantId, AudioLevelInfo>> = MutableStateFlow(emptyMap())
    val isMicrophoneMuted = MutableStateFlow(true)
    val _isAudioTestToneEnabled = MutableStateFlow(false)
    val isAudioTestToneEnabled: StateFlow<Boolean> = _isAudioTestToneEnabled
    val isCameraEnabled = MutableStateFlow(false)
    val isScreenSharing = MutableStateFlow(false)
    val composedTiles = MutableStateFlow<List<String>>(emptyList())

    /**
     * The session part ends when nextEvent returns null, and events that toEvent maps to null
     * never reach collectors.
     */
    val events: Flow<MatrixRtcCallEvent> = merge(
        flow { while (true) emit(session.nextEvent() ?: break) }.mapNotNull { it.toEvent() },
        handRaises,
    )

    val receiveStats: Flow<Map<ParticipantId, MatrixRtcReceiveStats>> = flow {
        while (true) {
            // Re-read on every round, so the polled streams follow the roster; the local member
            // and tiles without video are left out.
            val remote = roster.value.tiles.filter { it.memberId != session.localIdentity() && it.hasVideo }
            val stats = session.receiveStatsFor(remote.map { FfiStreamRef(it.memberId, it.kind.toStreamKind()) }).orEmpty()
            emit(
                stats.mapNotNull { s ->
                    val tile = remote.firstOrNull { it.memberId == s.stream.memberId } ?: return@mapNotNull null
                    // Only bytes and frames received come from the bindings, and every other field
                    // is zero. Stats are matched to a tile by member id alone, and toMap keeps the
                    // later pair when two share a user id.
                    UserId(tile.userId) as ParticipantId to
                        MatrixRtcReceiveStats(0, 0, s.stats.bytesReceived.toLong(), 0.0, s.stats.framesReceived.toLong(), 0, 0, 0, 0, 0)
                }.toMap(),
            )
            // Polls once a second for as long as the flow is collected.
            delay(1000)
        }
    }

    init {
        // Runs until nextRoster returns null or scope is cancelled.
        scope.launch {
            while (true) {
                val next = session.nextRoster() ?: break
                // Example: if before only A has a raised hand and next has A and B, only B emits
                // HandRaised; A, still raised, emits nothing.
                val before = roster.value.tiles.filter { it.handRaisedAtMs != null }.map { it.memberId }.toSet()
                next.tiles.filter { it.handRaisedAtMs != null && it.memberId !in before }
                    .forEach { handRaises.emit(MatrixRtcCallEvent.HandRaised(it.memberId)) }
                // The roster is replaced only after the events are emitted, so the next round
                // compares against this one.
                roster.value = next
            }
        }
        // Mirrors the test-tone flag into the audio capture for as long as scope lives.
        scope.launch { _isAudioTestToneEnabled.collect { audioCapture.testTone.set(it) } }
    }

    /**
     * The video frames of a member's stream: the own camera's come from its capture (the local
     * preview); the bindings hand out no frames of another member's stream.
     */
    fun videoFrames(memberId: String, kind: MatrixRtcStreamKind): Flow<MatrixRtcVideoFrame> =
        if (memberId == session.localIdentity() && kind == MatrixRtcStreamKind.CAMERA) videoCapture.frames else emptyFlow()

    fun onCameraSwitched(isFront: Boolean) {
        isFrontCamera.value = isFront
    }

    /**
     * Turns the camera on or off, one change at a time, so that no publish falls between another
     * change's steps; a change that [stillWanted], read once its turn comes, no longer wants is skipped.
     */
    suspend fun setCameraEnabled(enabled: Boolean, stillWanted: () -> Boolean = { true }) = cameraChanges.withLock {
        if (!stillWanted()) return@withLock
        if (enabled) {
            val options = FfiPublishOptions(FfiStreamKind.CAMERA, null, FfiVideoSourceConfig(videoCapture.width.toUInt(), videoCapture.height.toUInt(), videoCapture.fps.toUInt()), false, false)
            // An existing camera track is reused. If publish returns null, nothing starts and
            // isCameraEnabled keeps its old value.
            val track = localTracks[FfiStreamKind.CAMERA] ?: session.publish(options)?.also { localTracks[FfiStreamKind.CAMERA] = it } ?: return@withLock
            videoCapture.start(scope, track)
        } else {
            // Waits for the capture job to end before unpublishing, so no frame is pushed after
            // the track is gone.
            videoCapture.stop()?.join()
            localTracks.remove(FfiStreamKind.CAMERA)?.let { session.unpublish(FfiStreamKind.CAMERA) }
        }
        isCameraEnabled.value = enabled
    }

    /**
     * The first call publishes the microphone with the muted flag and starts audio capture, while
     * later calls only change the mute state. If publish returns null, isMicrophoneMuted keeps its
     * old value, which starts as true.
     */
    suspend fun setMicrophoneMuted(muted: Boolean) {
        val track = localTracks[FfiStreamKind.MICROPHONE]
        if (track == null) {
            val options = FfiPublishOptions(FfiStreamKind.MICROPHONE, null, null, false, muted)
            localTracks[FfiStreamKind.MICROPHONE] = session.publish(options)?.also { audioCapture.start(scope, it) } ?: return
        } else {
            session.setLocalMuted(FfiStreamKind.MICROPHONE, muted)
        }
        isMicrophoneMuted.value = muted
    }

    fun setVideoConstraints(memberId: String, kind: MatrixRtcStreamKind, constraints: FfiMediaConstraints) {
        // Any kind other than CAMERA is sent as screen share.
        session.setConstraints(memberId, if (kind == MatrixRtcStreamKind.CAMERA) FfiStreamKind.CAMERA else FfiStreamKind.SCREEN_SHARE, constraints)
    }

    suspend fun setScreenShareEnabled(enabled: Boolean) {
        if (enabled) {
            // A second publish is skipped when a screen-share track already exists, and no capture
            // is started for it here.
            if (FfiStreamKind.SCREEN_SHARE !in localTracks) {
                session.publish(FfiPublishOptions(FfiStreamKind.SCREEN_SHARE, null, null, false, false))?.let { localTracks[FfiStreamKind.SCREEN_SHARE] = it } ?: return
            }
        } else {
            localTracks.remove(FfiStreamKind.SCREEN_SHARE)?.let { session.unpublish(FfiStreamKind.SCREEN_SHARE) }
        }
        isScreenSharing.value = enabled
    }

    fun setDetailWindow(window: MatrixRtcDetailWindow) {
        // Each extra id is split at its last '|', so "abc|PERSON" gives member abc and kind
        // PERSON; valueOf throws on a kind name it does not know.
        val also = window.also.map { FfiTileId(it.value.substringBeforeLast('|'), FfiTileKind.valueOf(it.value.substringAfterLast('|'))) }
        // The inclusive rank range becomes a start and a count: ranks 3..7 give start 3 and count
        // 5.
        session.setDetailWindow(window.ranks.first.toUInt(), (window.ranks.last - window.ranks.first + 1).toUInt(), also)
    }

    /** Ends the session once the captures have stopped, so that none sends into the ended session. */
    suspend fun disconnect() {
        videoCapture.stop()?.join()
        audioCapture.stop()?.join()
        session.disconnect()
    }

    /**
     * Detail entries whose id matches no roster tile are dropped, and each slot id joins member id
     * and kind with '|', the form setDetailWindow splits.
     */
    private fun FfiTileRoster.toRoster(): MatrixRtcTileRoster {
        val byId = tiles.associateBy { FfiTileId(it.memberId, it.kind) }
        return MatrixRtcTileRoster(
            tiles.map { it.toTile() },
            detail.mapNotNull { ref -> byId[ref.id]?.let { MatrixRtcSlotId("${ref.id.memberId}|${ref.id.kind}") to it.toTile() } }.toMap(),
        )
    }
}

/**
 * PERSON tiles are camera streams, and every other kind is screen share.
 */
private fun FfiTileKind.toStreamKind() = if (this == FfiTileKind.PERSON) FfiStreamKind.CAMERA else FfiStreamKind.SCREEN_SHARE

private fun FfiCallTile.toTile() = MatrixRtcTile(
    MatrixRtcTileId(memberId, if (kind == FfiTileKind.PERSON) MatrixRtcTileKind.PERSON else MatrixRtcTileKind.SCREEN_SHARE),
    userId, deviceId, hero, hasVideo, microphoneMuted, speaking, handRaisedAtMs?.toLong(), handRaisedPosition?.toInt(), reachable,
)

/**
 * FrameEncryption reports the highest installed key index, or -1 when the diagnostic is not
 * KeysInstalled or lists no index.
 */
private fun FfiCallEvent.toEvent(): MatrixRtcCallEvent? = when (this) {
    is FfiCallEvent.ParticipantJoined -> MatrixRtcCallEvent.ParticipantJoined(memberId, userId, participantCount.toInt())
    is FfiCallEvent.ParticipantLeft -> MatrixRtcCallEvent.ParticipantLeft(memberId, participantCount.toInt())
    is FfiCallEvent.FrameEncryption -> MatrixRtcCallEvent.FrameEncryption(
        (diagnostic as? FfiFrameEncryptionDiagnostic.KeysInstalled)?.keyIndices?.maxOrNull()?.toInt() ?: -1,
    )
    // The app tells only a sender that is not cross-signed apart; the other rejections are dropped.
    is FfiCallEvent.KeyRejected -> if (rejection is FfiKeyRejection.NotCrossSigned) MatrixRtcCallEvent.KeyRejected(sender, MatrixRtcKeyRejection.NotCrossSigned) else null
}
