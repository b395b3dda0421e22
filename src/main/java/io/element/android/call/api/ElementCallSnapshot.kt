package io.element.android.call.api

import io.element.android.call.api.audio.CallAudioDevice
import io.element.android.call.api.rtc.MatrixRtcCallStatus
import io.element.android.call.api.rtc.MatrixRtcFloatingReaction
import io.element.android.call.api.rtc.MatrixRtcReceiveStats
import io.element.android.call.api.rtc.MatrixRtcTile
import io.element.android.call.api.rtc.MatrixRtcTileKind
import io.element.android.call.api.rtc.MatrixRtcTileRoster
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf

/**
 * Immutable state of a call: connection lifecycle, room and participant data,
 * and the user-toggled media preferences.
 */
public data class ElementCallSnapshot(
    val callData: ElementCallData,
    val connection: ElementCallConnection,
    val roomName: String?,
    val isDm: Boolean,
    val roomMembers: ImmutableMap<RemoteParticipantId, ElementCallRoomMember>,
    val memberCount: Int,
    val audioLevels: ImmutableMap<ParticipantId, AudioLevelInfo>,
    val receiveStats: ImmutableMap<ParticipantId, MatrixRtcReceiveStats>,
    val frameEncryption: ImmutableMap<ParticipantId, ElementCallFrameEncryption>,
    val roster: MatrixRtcTileRoster,
    val ownTile: MatrixRtcTile?,
    val isMicrophoneMuted: Boolean,
    val isAudioTestToneEnabled: Boolean,
    val audioDevices: ImmutableList<CallAudioDevice>,
    val selectedAudioDevice: CallAudioDevice?,
    val isMicrophonePermissionGranted: Boolean,
    val isCameraEnabled: Boolean,
    val isFrontCamera: Boolean,
    val isCameraSwitchAvailable: Boolean,
    val isCameraPermissionGranted: Boolean,
    val isScreenShareAvailable: Boolean = false,
    val isScreenSharing: Boolean,
    val connectedAtElapsedMs: Long?,
    val isMaximized: Boolean,
    val isTileStatsVisible: Boolean,
    val isHandPending: Boolean,
    val handRequestFailure: ElementCallHandRequestFailure?,
    val callStatus: MatrixRtcCallStatus? = null,
    val actionUser: String? = null,
    val showRingNotSentError: Boolean = false,
    val floatingReactions: ImmutableList<MatrixRtcFloatingReaction> = persistentListOf(),
    val currentTimeMs: Int = 0,
    val isEncryptionEnabled: Boolean = false,
    val handRaised: Boolean = false,
    val isCameraRequestedOnRaise: Boolean = false,
) {
    /** True when the local camera is on or any tile in the roster has video. */
    public val hasVideo: Boolean
        get() = isCameraEnabled || roster.detail.values.any { detail -> detail.hasVideo }

    /**
     * True when the local tile exists, the roster holds no screen share
     * and exactly one person tile.
     */
    public val isOneToOne: Boolean
        get() = ownTile != null &&
            roster.order.none { it.id.kind == MatrixRtcTileKind.SCREEN_SHARE } &&
            roster.order.count { it.id.kind == MatrixRtcTileKind.PERSON } == 1
}
