package io.element.android.call.ui

import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallHandRequestFailure
import io.element.android.call.api.audio.CallAudioDevice
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

/**
 * Snapshot consumed by the view; events flow back through [eventSink].
 */
internal data class ElementCallScreenState(
    val connection: ElementCallConnection,
    /** True for an audio-only call. */
    val isAudioCall: Boolean,
    val memberCount: Int,
    val audioLevels: ImmutableMap<String, Float>,
    /** Per-participant receive statistics for the in-call stats overlay. */
    val receiveStats: ImmutableMap<String, Long>,
    /** Per-participant frame encryption state for the in-call stats overlay. */
    val frameEncryption: ImmutableMap<String, Float>,
    val isMicrophoneMuted: Boolean,
    val isAudioTestToneEnabled: Boolean,
    val audioDevices: ImmutableList<CallAudioDevice>,
    /** Currently routed device, or null. */
    val selectedAudioDevice: CallAudioDevice?,
    val isMicrophonePermissionGranted: Boolean,
    val isCameraEnabled: Boolean,
    /** Front camera selected. */
    val isFrontCamera: Boolean,
    val isCameraSwitchAvailable: Boolean,
    val isCameraPermissionGranted: Boolean,
    val isScreenShareAvailable: Boolean,
    val isScreenSharing: Boolean,
    val isTileStatsVisible: Boolean,
    /** Video sinks for the rendered tiles. */
    val videoFrames: ImmutableMap<String, AllocatedSink>,
    val roomName: String?,
    val isDm: Boolean,
    val connectedAtElapsedMs: Long?,
    /** The call's tiles. */
    val tiles: ImmutableList<CallTileData>,
    /** The focus rule the grid resolves against the participants. */
    val spotlight: CallSpotlight.Choice,
    /** Tile enlarged to the whole grid area, or null. */
    val fullscreenTileId: String?,
    val isFullscreenChromeVisible: Boolean,
    val isStageChromeVisible: Boolean,
    val ownTileCorner: ElementCallOwnTileCorner,
    val isHandRaised: Boolean,
    /** A raise/lower request is in flight. */
    val isHandPending: Boolean,
    /** Whether the raise-hand control is shown. */
    val showsRaiseHandControl: Boolean,
    /** Failure of the last raise/lower hand request, or null. */
    val handRequestFailure: ElementCallHandRequestFailure?,
    /** Version of the call library. */
    val libraryVersion: String = "0.1.0-rc.8",
    /** Version of the call core. */
    val coreVersion: String = "0.5.0-rc.5",
    val eventSink: (ElementCallScreenEvent) -> Unit,
)
