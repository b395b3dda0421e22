package io.element.android.libraries.designsystem.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Where an expandable bottom sheet is, or is going. */
class ExpandableBottomSheetLayoutState {
    enum class Position { COLLAPSED, EXPANDED }

    var internalPosition: Position by mutableStateOf(Position.COLLAPSED)
}
