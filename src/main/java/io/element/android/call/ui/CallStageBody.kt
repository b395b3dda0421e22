/*
 * Lays out the call stage and tells the call which tiles it shows. StageBody keeps the scroll
 * offset, the maximum scroll, the scroll tracker and the scroll state in remembered composer
 * slots. stageContent reads that state to place the hero area and the rows, publish the in-view
 * tiles through the event sink, and draw every tile through stageTile. floatingOwnTile moves the
 * own tile of a small call with two Animatables fed by a drag channel. Slots are found by
 * position, so the remembered calls in each function must run in the same order on every
 * composition.
 */
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(InternalComposeApi::class)

package io.element.android.call.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import io.element.android.call.api.rtc.MatrixRtcDetailWindow
import io.element.android.call.api.rtc.MatrixRtcSlotId
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.libraries.designsystem.bridge.AnimateAsStateKt
import io.element.android.libraries.designsystem.bridge.BoxKt
import io.element.android.libraries.designsystem.bridge.BoxWithConstraintsKt
import io.element.android.libraries.designsystem.bridge.ComposableLambdaKt
import io.element.android.libraries.designsystem.bridge.EffectsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/** The narrowest a tile of the rows is, and the gap between tiles, in dp. */
private const val MIN_TILE_WIDTH = 160f
/**
 * Both values are in dp; stageContent multiplies the gap by density to get pixels.
 */
private const val TILE_GAP = 8f

/**
 * On the JVM a suspend lambda with a CoroutineScope receiver takes the receiver plus a
 * Continuation, so it can be cast to the Function2 form that LaunchedEffect takes here.
 */
private fun effect(block: suspend CoroutineScope.() -> Unit) = block as Function2<CoroutineScope, Continuation<Unit>, Any?>

/** The value remembered at this place of the composition, made anew by [calc] when [changed]. */
internal inline fun <T> Composer.remembered(changed: Boolean, calc: () -> T): T {
    // Reads the slot at the composer's current position, which is why callers must reach their
    // remembered calls in a fixed order.
    val value = rememberedValue()
    // Composer.Empty marks a slot never written, so the first composition always runs calc; with
    // changed false, the first value is kept for the life of the group.
    if (changed || value === Composer.Empty) {
        return calc().also { updateRememberedValue(it) }
    }
    // Unchecked: this holds only while the same position always stores a T.
    return value as T
}

/**
 * The body of [CallStageKt.CallStage], a traversal group (CallStageDispatch) that scrolls
 * vertically, a down during a scroll only stopping it (CallStageGestureHandler 0); a tap on it
 * taps the stage. The insets are Dp values in raw floats. See [stageContent].
 */
internal fun StageBody(state: ElementCallScreenState, controlsBottomInset: Float, topContentOffset: Float, floatingInsets: FloatingInsets, modifier: Modifier, composer: Composer, changed: Int) {
    // The restart group lets Compose rerun StageBody alone through the scope set at its end.
    val c = composer.startRestartGroup(-1339540511)
    // offset is the scroll in pixels from the top of the rows, 0 meaning not scrolled.
    val offset = c.remembered(false) { mutableFloatStateOf(0f) }
    val maxScroll = c.remembered(false) { mutableFloatStateOf(0f) }
    val tracker = c.remembered(false) { UserScrollTracker() }
    // A plain BooleanRef shared with the gesture handler, so writes to it cause no recomposition.
    val downStoppedScroll = c.remembered(false) { Ref.BooleanRef() }
    // The holder is rewritten on every composition, so the scroll state and effects, created once,
    // always call the latest eventSink.
    val sink = c.remembered(false) { mutableStateOf(state.eventSink) }.also { it.value = state.eventSink }
    val scrollable = c.remembered(false) {
        // The offset grows as the stage scrolls toward its end, up to the rows' maximum scroll.
        ScrollableState { delta ->
            val before = offset.floatValue
            // The upper bound is the larger of maxScroll and the current offset, so rows that
            // shrank don't snap the offset; they only block further scrolling. Example: maxScroll
            // 100, offset 150: +20 stays at 150, −20 gives 130.
            val after = (before + delta).coerceIn(0f, maxOf(maxScroll.floatValue, before))
            offset.floatValue = after
            // Only user scrolls are reported, since tracker.isAppScrolling is true while an
            // appScroll block runs; true means the offset grew.
            if (after != before && !tracker.isAppScrolling) sink.value(StageChromeEvent.UserScrolled(after > before))
            // Returns the amount consumed, which is 0 at either limit.
            after - before
        }
    }
    EffectsKt.LaunchedEffect(scrollable, effect {
        // snapshotFlow emits only on change; drop(1) skips the value read at start, so ScrollIdle
        // is sent each time a scroll ends.
        snapshotFlow { scrollable.isScrollInProgress }.drop(1).filter { !it }.collect { sink.value(StageChromeEvent.ScrollIdle) }
    }, c, 0)
    val stageModifier = modifier
        .semantics(properties = CallStageDispatch(CallStageDispatch.Tag.TraversalGroup) as SemanticsPropertyReceiver.() -> Unit)
        .clickable { sink.value(StageChromeEvent.TapStage) }
    val content = { scope: BoxWithConstraintsScope, inner: Composer, _: Int ->
        stageContent(scope, state, controlsBottomInset, topContentOffset, floatingInsets, offset, maxScroll, tracker, scrollable, downStoppedScroll, sink, inner)
    }
    BoxWithConstraintsKt.BoxWithConstraints(stageModifier, null, false, ComposableLambdaKt.rememberComposableLambda(-1339540510, true, content, c), c, 0, 6)
    // Reruns StageBody with the same arguments when its scope is invalidated.
    c.endRestartGroup()?.updateScope { next, _ ->
        StageBody(state, controlsBottomInset, topContentOffset, floatingInsets, modifier, next, updateChangedFlags(changed or 1))
    }
}

/**
 * The stage's tiles: a fullscreen tile fills it alone; in a small call the other tile fills it and
 * the own tile floats in its corner ([floatingOwnTile]); otherwise the heroes are in a pager
 * ([HeroSpotlight]) below [topContentOffset] and the other tiles in rows under them
 * (SmallCallLayout.placeRows), as many columns of at least [MIN_TILE_WIDTH] as fit, widened to
 * share the row (CallStageLambda6 1, 2). The tiles in view above [controlsBottomInset]
 * (CallStageExternalSyntheticLambda11 0, over the viewport of CallStageLambda6 0) go to the call as
 * its composed tiles and detail window; the scroll goes back inside the rows when they shrink
 * (CallStageSheetSync 0).
 */
private fun stageContent(
    scope: BoxWithConstraintsScope,
    state: ElementCallScreenState,
    controlsBottomInset: Float,
    topContentOffset: Float,
    floatingInsets: FloatingInsets,
    offset: MutableFloatState,
    maxScroll: MutableFloatState,
    tracker: UserScrollTracker,
    scrollable: ScrollableState,
    downStoppedScroll: Ref.BooleanRef,
    sink: MutableState<(ElementCallScreenEvent) -> Unit>,
    c: Composer,
) {
    // Constraints are in pixels; density turns the dp values into pixels.
    val density = c.consume(LocalDensity).density
    val width = scope.constraints.maxWidth.toFloat()
    val height = scope.constraints.maxHeight.toFloat()
    val gap = TILE_GAP * density
    val isLandscape = scope.maxWidth > scope.maxHeight
    val tiles = state.tiles
    // Only the local camera tile is the own tile; a local screen share stays among the others.
    val own = tiles.find { it.isLocal && !it.isScreenShare }
    val others = tiles.filter { it !== own }
    val fullscreen = tiles.find { it.tileId == state.fullscreenTileId }
    // Example: tiles [own camera, remote camera] can be a small call; adding an own screen share
    // makes others.size 2, so it is not one.
    val isSmallCall = fullscreen == null && own != null && others.size == 1 && SmallCallLayout.applies(tiles)
    val heroes = when {
        fullscreen != null -> listOf(fullscreen)
        isSmallCall -> emptyList()
        else -> tiles.filter { it.isHero }
    }
    // In the usual case the rows take every non-hero tile, the own tile included.
    val rowTiles = if (fullscreen != null || isSmallCall) emptyList() else tiles.filter { !it.isHero }
    // Example: density 2, topContentOffset 56 and gap 16 give 128 px.
    val top = topContentOffset * density + gap
    // Heroes get a 16:9 box inside the side gaps, capped at half the stage height. Example: width
    // 1080, gap 16 gives 1048 × 9 / 16 = 589.5; height 2000 caps at 1000, so 589.5 is kept. With
    // no heroes the box has zero height at top.
    val heroBounds = when {
        fullscreen != null -> Rect(0f, 0f, width, height)
        heroes.isEmpty() -> Rect(0f, top, width, top)
        else -> Rect(gap, top, width - gap, top + minOf((width - 2 * gap) * 9f / 16f, height / 2f))
    }
    // Clamped to 1..rowTiles.size, and to 1 when there are no row tiles.
    val columns = (CallStageLambda6(MIN_TILE_WIDTH, TILE_GAP, mutableStateOf(DpSize(scope.maxWidth, scope.maxHeight)), 1)() as Int)
        .coerceIn(1, rowTiles.size.coerceAtLeast(1))
    val tileWidth = (CallStageLambda6(MIN_TILE_WIDTH, TILE_GAP, mutableStateOf(scope.maxWidth.value.toInt()), 2)() as Float)
        .coerceAtMost(scope.maxWidth.value) * density
    val rowsTop = if (heroes.isEmpty()) top else heroBounds.bottom + gap
    val ids = rowTiles.map { it.tileId }
    // Boolean `or` does not short-circuit, so every c.changed call runs and the slot positions
    // stay fixed whatever changed.
    val layout = c.remembered(c.changed(ids) or c.changed(columns) or c.changed(tileWidth) or c.changed(rowsTop) or c.changed(width)) {
        val bounds = LinkedHashMap<String, Rect>()
        // placeRows fills bounds by tile id; the GridPosition map is made fresh here and not kept.
        SmallCallLayout.placeRows(ids, columns, Size(tileWidth, tileWidth).packedValue, rowsTop, CallStageMetrics(width, gap), bounds, LinkedHashMap<String, CallStageLayout.GridPosition>())
        CallStageLayout(bounds)
    }
    val viewport = height - controlsBottomInset * density
    // Rewritten each composition for the scroll state's clamp. Example: lowest tile bottom 2400
    // and viewport 1800 give 600; rows that fit give 0.
    maxScroll.floatValue = layout.maxScroll(viewport)
    val fullscreenId = state.fullscreenTileId
    EffectsKt.LaunchedEffect(listOf(layout, viewport, fullscreenId), effect {
        CallStageSheetSync(fullscreenId, offset, layout, viewport, tracker, scrollable).invoke(this)
    }, c, 0)
    // Rebuilt only when width or viewport change; it receives the offset state itself, not its
    // current value.
    val viewportRect = c.remembered(c.changed(width) or c.changed(viewport)) { CallStageLambda6(offset, width, viewport) as () -> Rect }
    val visibleKeys = CallStageExternalSyntheticLambda11(fullscreenId, layout, viewportRect, gap)
    val order = tiles.map { it.tileId }
    // In a small call every tile is sticky; otherwise only the heroes are.
    val stickyIds = if (isSmallCall) order else heroes.map { it.tileId }
    EffectsKt.LaunchedEffect(listOf(layout, viewportRect, fullscreenId, order, stickyIds), effect {
        val handOn = FlowCollector<Any?> { keys ->
            val inView = (keys as Set<String>).toList()
            sink.value(ElementCallScreenEvent.SetComposedTiles(stickyIds + inView))
            // Positions in the full tile order; ids not in that order are dropped.
            val ranks = inView.map { order.indexOf(it) }.filter { it >= 0 }
            // Example: in-view ranks [4, 2, 6] give the window 2..6, which includes ranks 3 and 5
            // even when they are out of view.
            val window = if (ranks.isEmpty()) IntRange.EMPTY else ranks.min()..ranks.max()
            sink.value(ElementCallScreenEvent.SetDetailWindow(MatrixRtcDetailWindow(window, stickyIds.map { MatrixRtcSlotId(it) }.toSet())))
        }
        // The wrapping collector passes each set on unchanged; distinctUntilChanged skips equal
        // sets.
        snapshotFlow { visibleKeys() }.distinctUntilChanged().collect(`CallStageKt$CallStage$1$1$2`(0, handOn, this))
    }, c, 0)
    val stage = Modifier
        .fillMaxSize()
        .pointerInput(scrollable, CallStageGestureHandler(0, downStoppedScroll, scrollable))
        .scrollable(scrollable, Orientation.Vertical, reverseDirection = true)
    BoxKt.Box(stage, { inner: Composer, _: Int ->
        for (data in rowTiles) {
            // Row tiles with no placed rect are skipped.
            val rect = layout.tiles[data.tileId] ?: continue
            // The movable group is keyed by tile id, so a tile's composition state follows it when
            // the rows reorder.
            inner.startMovableGroup(-1339540509, data.tileId)
            stageTile(state, data, TileSlot(false, rect), offset, viewportRect, gap, 0f, inner)
            inner.endMovableGroup()
        }
        // The replace groups hold the conditional content's slots, keeping later slots in place
        // when a condition flips.
        inner.startReplaceGroup(-1339540508)
        if (isSmallCall) {
            stageTile(state, others[0], TileSlot(true, Rect(0f, 0f, width, height)), offset, viewportRect, gap, 0f, inner)
            // own is non-null here because isSmallCall requires it.
            floatingOwnTile(state, own!!, width, height, isLandscape, topContentOffset, floatingInsets, offset, density, inner)
        }
        inner.endReplaceGroup()
        inner.startReplaceGroup(-1339540507)
        if (heroes.isNotEmpty()) HeroSpotlight(state, heroes, heroBounds, fullscreen != null, offset, inner, 0)
        inner.endReplaceGroup()
    }, c, 0)
}

/** A [PlacedTile] of the stage at its [slot], live while the slot is in view (CallStageExternalSyntheticLambda11 1). */
private fun stageTile(
    state: ElementCallScreenState,
    data: CallTileData,
    slot: TileSlot,
    offset: MutableFloatState,
    viewportRect: () -> Rect,
    margin: Float,
    zIndex: Float,
    c: Composer,
) {
    val fullscreenId = state.fullscreenTileId
    // derivedStateOf makes readers recompose only when the visibility result changes, not on each
    // offset change.
    val isVisible = c.remembered(c.changed(slot) or c.changed(fullscreenId) or c.changed(viewportRect)) {
        derivedStateOf { CallStageExternalSyntheticLambda11(slot, fullscreenId, viewportRect, margin)() }
    }
    val appearance = if (fullscreenId == data.tileId) CallTileAppearance.Fullscreen else CallTileAppearance.Spotlight
    // Animates the fit between 0 and 1 when the tile's appearance changes.
    val fit = AnimateAsStateKt.animateFloatAsState(appearance.fitFor(data), FIT_SPEC, "tileFit", c, 0, 0)
    val animatable = c.remembered(false) { Animatable(0f) }
    PlacedTile(
        data, state.videoFrames[data.tileId] ?: emptyFlow<Any>(), appearance, slot, offset, isVisible, fit as androidx.compose.runtime.State<Any?>,
        fullscreenId == data.tileId, CallStageCallback(true, state.eventSink, data, 0) as () -> Unit, state.isTileStatsVisible,
        if (state.isTileStatsVisible) TileStats() else null, CallStageExternalSyntheticLambda10(state, 1), CallStageExternalSyntheticLambda10(state, 10), false, false,
        animatable, state.ownTileCorner, {}, zIndex, state.eventSink, c, 0,
    )
}

/**
 * The own tile of a small call (a [FloatingTile]), floating in its corner of the stage inside
 * [floatingInsets] and below [topContentOffset]. A drag moves it inside them
 * (SmallCallLayout.clampedDrag, CallStageSheetSync 1); let go, it goes to the nearest corner
 * (MoveOwnTile).
 */
private fun floatingOwnTile(
    state: ElementCallScreenState,
    own: CallTileData,
    width: Float,
    height: Float,
    isLandscape: Boolean,
    topContentOffset: Float,
    floatingInsets: FloatingInsets,
    offset: MutableFloatState,
    density: Float,
    c: Composer,
) {
    // Landscape swaps the portrait size, 108 × 160 dp, to 160 × 108 dp.
    val tileSize = if (isLandscape) DpSize(160.dp, 108.dp) else DpSize(108.dp, 160.dp)
    val w = tileSize.width.value * density
    val h = tileSize.height.value * density
    val margin = 16f * density
    // The insets are in dp and get a 16 dp margin on each side; the top also adds
    // topContentOffset.
    val bounds = Rect(
        floatingInsets.left * density + margin,
        (topContentOffset + floatingInsets.top) * density + margin,
        width - floatingInsets.right * density - margin,
        height - floatingInsets.bottom * density - margin,
    )
    // Example: bounds left 32, right 1048 and w 216 put TOP_END at x 832 and TOP_START at x 32.
    val rest = { corner: ElementCallOwnTileCorner ->
        val isTop = corner == ElementCallOwnTileCorner.TOP_START || corner == ElementCallOwnTileCorner.TOP_END
        val isStart = corner == ElementCallOwnTileCorner.TOP_START || corner == ElementCallOwnTileCorner.BOTTOM_START
        Offset(if (isStart) bounds.left else bounds.right - w, if (isTop) bounds.top else bounds.bottom - h)
    }
    // The part before the first '|', or the whole id if it has none.
    val memberId = own.tileId.substringBefore('|')
    val floating = FloatingTile(memberId, MatrixRtcStreamKind.CAMERA, true, memberId, null)
    val start = rest(state.ownTileCorner)
    // When c.changed reports a different FloatingTile, x, y and the channel are made anew at the
    // start corner.
    val isNew = c.changed(floating)
    val x = c.remembered(isNew) { Animatable(start.x) }
    val y = c.remembered(isNew) { Animatable(start.y) }
    // Unlimited, so trySend never fails on a full buffer; null marks the end of a drag.
    val drags = c.remembered(isNew) { Channel<Offset?>(Channel.UNLIMITED) }
    // These holders are refreshed on each composition, so the drag loop that is already running
    // reads current sizes, bounds and sink.
    val maxX = c.remembered(false) { mutableStateOf(0f) }.also { it.value = width - w }
    val maxY = c.remembered(false) { mutableStateOf(0f) }.also { it.value = height - h }
    val current = c.remembered(false) { mutableStateOf(bounds to rest) }.also { it.value = bounds to rest }
    val sink = c.remembered(false) { mutableStateOf(state.eventSink) }.also { it.value = state.eventSink }
    EffectsKt.LaunchedEffect(start, effect {
        // Skipped while x is animating, so a drop animation in progress is not overridden.
        if (!x.isRunning) {
            x.animateTo(start.x)
            y.animateTo(start.y)
        }
    }, c, 0)
    EffectsKt.LaunchedEffect(drags, effect {
        // Drags are handled one at a time in order; during a drop animation later drags wait in
        // the channel.
        for (drag in drags) {
            val rect = Rect(x.value, y.value, x.value + w, y.value + h)
            val (inside, restOf) = current.value
            if (drag != null) {
                CallStageSheetSync(x, Offset(SmallCallLayout.clampedDrag_S_NoaFU(rect, drag.packedValue, inside)), 0f, y, maxX, maxY).invoke(this)
            } else {
                // Example: center (300, 1500) on a 1080 × 2000 stage is left of 540 and below
                // 1000, so BOTTOM_START.
                val isStart = rect.center.x < width / 2
                val corner = if (rect.center.y < height / 2) {
                    if (isStart) ElementCallOwnTileCorner.TOP_START else ElementCallOwnTileCorner.TOP_END
                } else {
                    if (isStart) ElementCallOwnTileCorner.BOTTOM_START else ElementCallOwnTileCorner.BOTTOM_END
                }
                // The corner is sent before the tile animates to it.
                sink.value(SmallCallEvent.MoveOwnTile(corner))
                val target = restOf(corner)
                x.animateTo(target.x)
                y.animateTo(target.y)
            }
        }
    }, c, 0)
    val modifier = Modifier
        .offset { IntOffset(x.value.roundToInt(), y.value.roundToInt()) }
        .size(tileSize)
        .zIndex(1f)
        .pointerInput(floating) {
            detectDragGestures(onDragEnd = { drags.trySend(null) }) { change, drag ->
                change.consume()
                drags.trySend(drag)
            }
        }
    BoxKt.Box(modifier, { inner: Composer, _: Int ->
        stageTile(state, own, TileSlot(true, Rect(0f, 0f, w, h)), offset, { Rect.Zero }, 0f, 1f, inner)
    }, c, 0)
}
