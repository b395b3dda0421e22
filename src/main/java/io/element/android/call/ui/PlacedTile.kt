package io.element.android.call.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import io.element.android.libraries.designsystem.bridge.BoxKt
import kotlinx.coroutines.flow.Flow
import kotlin.math.roundToInt

/**
 * A tile of the stage in its [slot]: laid out at the slot's rect (in px) above the tiles of lower
 * [zIndex], moved up by the stage's scroll [progress] unless the slot is sticky
 * (CallStageExternalSyntheticLambda14 0), with its position handed to [onPositioned]; a tap calls
 * [onClick] and a long press [onLongClick]; its semantics (CallStageTileSemantics) put it at
 * [zIndex] in the traversal and offer the fullscreen toggle; a speaking member's tile has a white
 * border. It asks the call for its video (ReportVideoConstraints), live while [firstState] (the
 * slot in view) is true; inside it the [CallTileKt.CallTile] of [tileData] shows its [flow] of
 * frames with [appearance], fitted by [secondState], [stats] and, if [showOverlay], its overlay,
 * hands its actions to [onEvent], and the member's name pill. Restarts through
 * [CallStageTileContent].
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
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
    stats: TileStats?,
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
    val semantics = CallStageTileSemantics(zIndex, "", emptyList(), onEvent as (ElementCallScreenEvent.ToggleFullscreen) -> Unit, tileData, true)
    val modifier = Modifier
        .zIndex(zIndex)
        .offset { IntOffset(rect.left.roundToInt(), rect.top.roundToInt()) }
        .then(if (slot.isSticky) Modifier else Modifier.graphicsLayer(CallStageExternalSyntheticLambda14(0f, progress, 0) as GraphicsLayerScope.() -> Unit))
        .layout { measurable, _ ->
            val w = rect.width.roundToInt().coerceAtLeast(0)
            val h = rect.height.roundToInt().coerceAtLeast(0)
            val placeable = measurable.measure(Constraints.fixed(w, h))
            layout(w, h) { placeable.place(0, 0) }
        }
        .onGloballyPositioned(onPositioned)
        .then(if (isSpeaking) Modifier.border(2.dp, Color.White, RoundedCornerShape(12.dp)) else Modifier)
        .semantics(properties = semantics as SemanticsPropertyReceiver.() -> Unit)
        .combinedClickable(onLongClick = onLongClick, onClick = onClick)
        .testTag("element_call_tile_${tileData.tileId}")
    BoxKt.Box(modifier, { c2: Composer, _: Int ->
        ReportVideoConstraints(tileData, rect, flow is AllocatedSink, firstState.value == true, onEvent, 1, c2, 0)
        CallTileKt.CallTile(tileData, flow, Modifier.fillMaxSize(), appearance, stats, secondState.value as Float, showOverlay, VideoTransform.None, onEvent, corner, c2, 0, 0)
        CallTileKt.NamePill(tileData, Modifier.fillMaxSize().wrapContentSize(Alignment.BottomStart).padding(8.dp), isSpeaking, c2, 0, 0)
    }, c, 0)
    c.endRestartGroup()?.updateScope(
        CallStageTileContent(
            tileData, flow, appearance, slot, progress, firstState, secondState, isSelected, onClick, showOverlay, stats,
            onLongClick, onDismiss, isSpeaking, isHandRaised, animatable, corner, onPositioned, zIndex, onEvent, changed,
        ),
    )
}
