package io.element.android.call.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import io.element.android.libraries.designsystem.bridge.BoxKt
import kotlinx.coroutines.flow.Flow
import kotlin.math.roundToInt

/**
 * A tile of the stage in its [slot]: laid out at the slot's rect (in px) above the tiles of lower
 * [zIndex], with its position handed to [onPositioned]; a tap calls [onClick] and a long press
 * [onLongClick]; a speaking member's tile has a white border. Inside it the [CallTileKt.CallTile]
 * of [tileData] shows its [flow] of frames with [appearance], [stats] and, if [showOverlay], its
 * overlay, and hands its actions to [onEvent].
 */
@Suppress("UNUSED_PARAMETER")
fun PlacedTile(
    tileData: CallTileData,
    flow: Flow<*>,
    appearance: CallTileAppearance,
    slot: TileSlot,
    progress: MutableFloatState,
    firstState: State<Any?>,
    secondState: State<Any?>,
    isSelected: Boolean,
    onClick: () -> Unit,
    showOverlay: Boolean,
    stats: TileStats,
    onLongClick: () -> Unit,
    onDismiss: () -> Unit,
    isSpeaking: Boolean,
    isHandRaised: Boolean,
    animatable: Animatable<*, *>,
    corner: ElementCallOwnTileCorner,
    onPositioned: (LayoutCoordinates) -> Unit,
    zIndex: Float,
    onEvent: (ElementCallScreenEvent) -> Unit,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(1628395331)
    val rect = slot.rect
    val modifier = Modifier
        .zIndex(zIndex)
        .offset { IntOffset(rect.left.roundToInt(), rect.top.roundToInt()) }
        .layout { measurable, _ ->
            val w = rect.width.roundToInt().coerceAtLeast(0)
            val h = rect.height.roundToInt().coerceAtLeast(0)
            val placeable = measurable.measure(Constraints.fixed(w, h))
            layout(w, h) { placeable.place(0, 0) }
        }
        .onGloballyPositioned(onPositioned)
        .then(if (isSpeaking) Modifier.border(2.dp, Color.White, RoundedCornerShape(12.dp)) else Modifier)
        .combinedClickable(onLongClick = onLongClick, onClick = onClick)
        .testTag("element_call_tile_${tileData.tileId}")
    BoxKt.Box(modifier, { c2: Composer, _: Int ->
        CallTileKt.CallTile(tileData, flow, Modifier.fillMaxSize(), appearance, stats, 0f, showOverlay, VideoTransform.None, onEvent, corner, c2, 0, 0)
    }, c, 0)
    c.endRestartGroup()?.updateScope { c2, _ ->
        PlacedTile(
            tileData, flow, appearance, slot, progress, firstState, secondState, isSelected, onClick, showOverlay, stats,
            onLongClick, onDismiss, isSpeaking, isHandRaised, animatable, corner, onPositioned, zIndex, onEvent, c2,
            updateChangedFlags(changed or 1),
        )
    }
}
