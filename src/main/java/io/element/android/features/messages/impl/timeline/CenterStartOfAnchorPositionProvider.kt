package io.element.android.features.messages.impl.timeline

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Places a popup left of its anchor, [offsetPx] away from it, centred on the anchor vertically.
 */
class CenterStartOfAnchorPositionProvider(val offsetPx: Int) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset = IntOffset(
        anchorBounds.left - popupContentSize.width - offsetPx,
        anchorBounds.top + (anchorBounds.height - popupContentSize.height) / 2,
    )
}
