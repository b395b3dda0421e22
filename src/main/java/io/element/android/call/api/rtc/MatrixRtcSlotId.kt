package io.element.android.call.api.rtc

/** Identifies a slot of the tile roster. */
public data class MatrixRtcSlotId(
    val value: String,
)
