/*
 * Keeps padding as dp floats; the companion's invoke takes Dp values and unwraps each through its
 * value.
 */
package org.maplibre.compose.util

import androidx.compose.ui.unit.Dp

/** Padding in dp on each side. */
public data class DpPadding(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    public companion object {
        public val Zero: DpPadding = DpPadding(0f, 0f, 0f, 0f)

        /**
         * For example, DpPadding(8.dp, 0.dp, 8.dp, 0.dp) equals DpPadding(8f, 0f, 8f, 0f).
         */
        public operator fun invoke(left: Dp, top: Dp, right: Dp, bottom: Dp): DpPadding =
            DpPadding(left.value, top.value, right.value, bottom.value)
    }
}
