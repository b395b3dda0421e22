package io.element.android.call.api.rtc

/**
 * The call's tiles: [order] holds them all by rank, [detail] those of the detail window by slot.
 */
public data class MatrixRtcTileRoster(
    val order: List<MatrixRtcTile>,
    val detail: Map<MatrixRtcSlotId, MatrixRtcTile>,
)
