@file:OptIn(InternalComposeApi::class)

package io.element.android.call.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import io.element.android.libraries.designsystem.bridge.PagerKt
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.libraries.designsystem.bridge.BoxKt
import io.element.android.libraries.designsystem.bridge.EffectsKt
import io.element.android.libraries.designsystem.bridge.TextKt
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rtc.FfiMediaConstraints
import org.gallarel.rtc.FfiQualityLimit
import org.gallarel.rtc.FfiVideoDetail
import kotlin.coroutines.Continuation

/** How a hero tile eases between filling and fitting its video. */
internal val FIT_SPEC: AnimationSpec<Float> = tween(250)

/** The receive statistics a tile shows, or null while the stats overlay is off. */
internal fun tileStats(state: ElementCallScreenState, data: CallTileData, bounds: Rect): TileStats? =
    if (state.isTileStatsVisible) TileStats() else null

/** A tile's taps: a tap, a double tap and a long press each run their own action. */
internal fun tileTapGestures(modifier: Modifier, onTap: () -> Unit, onDoubleTap: Function0<*>, onLongPress: Function0<*>, composer: Composer, changed: Int): Modifier =
    modifier.combinedClickable(onLongClick = { onLongPress() }, onDoubleClick = { onDoubleTap() }, onClick = onTap)

@Suppress("UNCHECKED_CAST")
private fun effect(block: suspend CoroutineScope.() -> Unit) = block as Function2<CoroutineScope, Continuation<Unit>, Any?>

/**
 * Asks the call for the video a tile with frames needs: the live tile at its drawn size times
 * [resolutionFactor], any other at low quality. A tile without frames asks for nothing.
 */
internal fun ReportVideoConstraints(data: CallTileData, rect: Rect, hasFrames: Boolean, isLive: Boolean, eventSink: (ElementCallScreenEvent) -> Unit, resolutionFactor: Int, composer: Composer, changed: Int) {
    val restart = composer.startRestartGroup(-1153402471)
    val event = if (hasFrames) {
        val detail = if (isLive) {
            FfiVideoDetail.Dimensions((rect.width * resolutionFactor).toUInt(), (rect.height * resolutionFactor).toUInt())
        } else {
            FfiVideoDetail.Quality(FfiQualityLimit.LOW)
        }
        val kind = if (data.isScreenShare) MatrixRtcStreamKind.SCREEN_SHARE else MatrixRtcStreamKind.CAMERA
        ElementCallScreenEvent.SetVideoConstraints(data.tileId.substringBefore('|'), kind, FfiMediaConstraints(detail))
    } else {
        null
    }
    EffectsKt.LaunchedEffect(event, effect { if (event != null) eventSink(event) }, restart, 0)
    restart.endRestartGroup()?.updateScope(CallStageLambda35(data, rect, hasFrames, isLive, eventSink, resolutionFactor, changed))
}

/** Tells the stage's test hooks, when a test gives them, whether the tile [tileId] is live. */
internal fun ReportLiveToHooks(changed: Int, composer: Composer, tileId: String, isLive: Boolean) {
    val restart = composer.startRestartGroup(1601843305)
    val hooks = restart.consume(LocalCallStageTestHooks)
    EffectsKt.LaunchedEffect(listOf(hooks, tileId, isLive), effect {
        if (hooks != null) {
            if (isLive) hooks.liveTiles += tileId else hooks.liveTiles -= tileId
        }
    }, restart, 0)
    restart.endRestartGroup()?.updateScope { next, _ -> ReportLiveToHooks(updateChangedFlags(changed or 1), next, tileId, isLive) }
}

/** Dots under the hero pager, one per page; the dot of page [current] is solid. */
@Suppress("UNCHECKED_CAST")
fun HeroDots(current: Int, count: Int, changed: Int, composer: Composer, modifier: Modifier) {
    val restart = composer.startRestartGroup(-330512785)
    BoxKt.Box(
        modifier.size((count * 12 - 6).coerceAtLeast(0).dp, 6.dp).drawBehind {
            val radius = 3.dp.toPx()
            for (i in 0 until count) {
                drawCircle(Color.White.copy(alpha = if (i == current) 1f else 0.4f), radius, Offset(radius + i * 4 * radius, size.height / 2))
            }
        },
        restart,
        0,
    )
    restart.endRestartGroup()?.updateScope(HeroSpotlightKtExternalSyntheticLambda13(current, count, modifier, changed, 0) as (Composer, Int) -> Unit)
}

/** The hero pager's position, as "page / pages". */
@Suppress("UNCHECKED_CAST")
fun HeroPositionPill(current: Int, count: Int, changed: Int, composer: Composer, modifier: Modifier) {
    val restart = composer.startRestartGroup(1287634210)
    TextKt.Text("${current + 1} / $count", modifier.background(Color(0xCCFFFFFF), CircleShape).padding(horizontal = 8.dp, vertical = 2.dp), restart, 0)
    restart.endRestartGroup()?.updateScope(HeroSpotlightKtExternalSyntheticLambda13(current, count, modifier, changed, 1) as (Composer, Int) -> Unit)
}

/**
 * The heroes in a pager at [bounds] (px), moved up by the stage's scroll [offset] unless
 * [isFullscreen]: each page a hero's tile (HeroSpotlightKtExternalSyntheticLambda7), the pager's
 * accessibility actions showing the page before or after it and the shown hero fullscreen
 * (lambda 5), its dots and position pill while there is more than one hero (restarting through
 * lambda 13). The shown hero goes to the call (ShowHero); no tile is live while the pages move
 * (lambda 4, 0), and a tap on a tile taps the stage (lambda 4, 1).
 */
@Suppress("UNCHECKED_CAST")
internal fun HeroSpotlight(state: ElementCallScreenState, heroes: List<CallTileData>, bounds: Rect, isFullscreen: Boolean, offset: MutableFloatState, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-330512786)
    val density = c.consume(LocalDensity).density
    val ids = heroes.map { it.tileId }.toImmutableList()
    val order = c.remembered(c.changed(ids)) { mutableStateOf(ids) }
    val count = c.remembered(false) { mutableIntStateOf(0) }.also { it.intValue = heroes.size }
    val pager = c.remembered(false) { PagerState(0, 0f) { count.intValue } }
    val transform = c.remembered(false) { mutableStateOf(VideoTransform.None) }
    val liveSuppressed = c.remembered(false) { mutableStateOf(false) }
    val taps = c.remembered(false) { MutableSharedFlow<Unit>(extraBufferCapacity = 1) }
    val sink = c.remembered(false) { mutableStateOf(state.eventSink) }.also { it.value = state.eventSink }
    val scope = EffectsKt.rememberCoroutineScope(c)
    val page = pager.currentPage
    val currentId = ids.getOrNull(page)
    val isMoving = pager.isScrollInProgress
    EffectsKt.LaunchedEffect(isMoving, effect { HeroSpotlightKtExternalSyntheticLambda4(isMoving, liveSuppressed, 0)() }, c, 0)
    EffectsKt.LaunchedEffect(taps, effect { taps.collect { sink.value(StageChromeEvent.TapStage) } }, c, 0)
    EffectsKt.LaunchedEffect(listOf(currentId, isFullscreen), effect {
        if (currentId != null && !isFullscreen) sink.value(ElementCallScreenEvent.ShowHero(currentId))
    }, c, 0)
    val content = HeroSpotlightKtExternalSyntheticLambda7(
        currentId.orEmpty(), liveSuppressed.value, bounds, state, isFullscreen, false,
        HeroSpotlightKtExternalSyntheticLambda4(true, taps, 1) as () -> Unit, order, heroes.associateBy { it.tileId }.toImmutableMap(), transform,
    )
    val actions = HeroSpotlightKtExternalSyntheticLambda5(
        "", "", "", { target -> scope.launch { pager.animateScrollToPage((target as Int).coerceIn(0, heroes.size - 1)) } },
        page, state, currentId.orEmpty(),
    )
    val modifier = Modifier
        .offset { IntOffset(bounds.left.roundToInt(), bounds.top.roundToInt()) }
        .size((bounds.width / density).dp, (bounds.height / density).dp)
        .then(if (isFullscreen) Modifier else Modifier.graphicsLayer(CallStageExternalSyntheticLambda14(0f, offset, 0) as GraphicsLayerScope.() -> Unit))
    BoxKt.Box(modifier, { inner: Composer, _: Int ->
        val key: (Int) -> Any = { index -> order.value.getOrNull(index) ?: index }
        PagerKt.HorizontalPager(pager, Modifier.fillMaxSize().semantics(properties = actions as SemanticsPropertyReceiver.() -> Unit), key, content, inner, 0)
        inner.startReplaceGroup(-330512787)
        if (heroes.size > 1) {
            HeroDots(page, heroes.size, 0, inner, Modifier.fillMaxSize().wrapContentSize(Alignment.BottomCenter).padding(bottom = 8.dp))
            HeroPositionPill(page, heroes.size, 0, inner, Modifier.fillMaxSize().wrapContentSize(Alignment.TopEnd).padding(8.dp))
        }
        inner.endReplaceGroup()
    }, c, 0)
    c.endRestartGroup()?.updateScope { next, _ ->
        HeroSpotlight(state, heroes, bounds, isFullscreen, offset, next, updateChangedFlags(changed or 1))
    }
}
