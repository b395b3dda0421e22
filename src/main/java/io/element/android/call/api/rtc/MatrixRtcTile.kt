package io.element.android.call.api.rtc

/**
 * Metadata for one rendered call tile.
 */
public data class MatrixRtcTile(
    val id: MatrixRtcTileId,
    val userId: String,
    val deviceId: String?,
    val isHero: Boolean,
    val hasVideo: Boolean,
    val isMicrophoneMuted: Boolean,
    val isSpeaking: Boolean,
    val handRaisedAtMs: Long?,
    val handRaisedPosition: Int?,
    val isReachable: Boolean,
)
