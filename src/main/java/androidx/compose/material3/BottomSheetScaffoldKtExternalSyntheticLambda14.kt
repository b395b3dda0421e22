@file:OptIn(ExperimentalMaterial3Api::class)

package androidx.compose.material3

import androidx.compose.foundation.gestures.DraggableAnchorsConfig

/**
 * The anchors of a bottom sheet [sheetHeight] tall in a layout [layoutHeight] tall that peeks
 * [peekHeight]: partly expanded at the peek, expanded at its full height, hidden below the layout.
 * The state's skip flags leave out their anchors; a sheet no taller than its peek has no expanded
 * anchor of its own.
 */
class BottomSheetScaffoldKtExternalSyntheticLambda14(
    val sheetHeight: Float,
    val peekHeight: Float,
    val state: SheetState,
    val layoutHeight: Float,
) : Function1<DraggableAnchorsConfig<SheetValue>, Unit> {
    override fun invoke(config: DraggableAnchorsConfig<SheetValue>) = with(config) {
        if (!state.skipPartiallyExpanded) {
            SheetValue.PartiallyExpanded at layoutHeight - peekHeight
        }
        if (sheetHeight != peekHeight) {
            SheetValue.Expanded at maxOf(layoutHeight - sheetHeight, 0f)
        }
        if (!state.skipHiddenState) {
            SheetValue.Hidden at layoutHeight
        }
    }
}
