/*
 * Works as Compose content for a call tile: it stores every argument PlacedTile needs at
 * construction and forwards them unchanged each time the runtime invokes it with a Composer. No
 * state changes between invocations, so every call renders the tile from the same captured values.
 * Only the changed flags are adjusted on the way through.
 */
package io.element.android.call.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.flow.Flow

/**
 * `(Composer, Int) -> Unit` content for [PlacedTile]
 */
class CallStageTileContent(
    private val tileData: CallTileData,
    private val flow: Flow<*>,
    private val appearance: CallTileAppearance,
    private val slot: TileSlot,
    private val progress: MutableFloatState,
    private val firstState: State<Any?>,
    private val secondState: State<Any?>,
    private val isSelected: Boolean,
    private val onClick: () -> Unit,
    private val showOverlay: Boolean,
    private val stats: TileStats?,
    private val onLongClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val isSpeaking: Boolean,
    private val isHandRaised: Boolean,
    private val animatable: Animatable<*, *>,
    private val corner: ElementCallOwnTileCorner,
    private val onPositioned: (LayoutCoordinates) -> Unit,
    private val zIndex: Float,
    private val onEvent: (ElementCallScreenEvent) -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlagsRaw: Int) {
        // The changedFlagsRaw value from the runtime is not used. The flags stored at
        // construction, with bit 0 set, go through updateChangedFlags and are passed to PlacedTile
        // instead. For example, stored flags of 0 become 1 before that update.
        val changedFlagsNew = updateChangedFlags(changedFlags or 0x1)
        PlacedTile(
            tileData,
            flow,
            appearance,
            slot,
            progress,
            firstState,
            secondState,
            isSelected,
            onClick,
            showOverlay,
            stats,
            onLongClick,
            onDismiss,
            isSpeaking,
            isHandRaised,
            animatable,
            corner,
            onPositioned,
            zIndex,
            onEvent,
            composer,
            changedFlagsNew
        )
    }
}
