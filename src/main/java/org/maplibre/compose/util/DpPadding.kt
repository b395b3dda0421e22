package org.maplibre.compose.util

/** Padding in dp on each side. */
public data class DpPadding(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    public companion object {
        public val Zero: DpPadding = DpPadding(0f, 0f, 0f, 0f)
    }
}
