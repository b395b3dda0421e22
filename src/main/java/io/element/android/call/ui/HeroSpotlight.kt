@file:OptIn(InternalComposeApi::class)

package io.element.android.call.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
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
    restart.endRestartGroup()?.updateScope { next, _ ->
        ReportVideoConstraints(data, rect, hasFrames, isLive, eventSink, resolutionFactor, next, updateChangedFlags(changed or 1))
    }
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
