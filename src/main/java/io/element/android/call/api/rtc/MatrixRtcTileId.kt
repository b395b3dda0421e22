package io.element.android.call.api.rtc

/** Identifies a tile: the member it shows and what of them it shows. */
public data class MatrixRtcTileId(
    val memberId: String,
    val kind: MatrixRtcTileKind,
) : java.io.Serializable
