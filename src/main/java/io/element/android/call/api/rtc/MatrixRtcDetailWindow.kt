/*
 * Pairs a range of ranks with a set of extra slot ids; Empty's range excludes Int.MAX_VALUE
 * itself.
 */
package io.element.android.call.api.rtc

public data class MatrixRtcDetailWindow(
    public val ranks: IntRange,
    public val also: Set<MatrixRtcSlotId>,
) {
    public companion object {
        // Covers every rank, with no extra members.
        public val Empty: MatrixRtcDetailWindow = MatrixRtcDetailWindow(
            ranks = 0..<Int.MAX_VALUE,
            emptySet(),
        )
    }
}
