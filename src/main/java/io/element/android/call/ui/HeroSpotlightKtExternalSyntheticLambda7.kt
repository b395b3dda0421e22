/*
 * Composable page body called with a page index. It looks up a tile ID in tileOrder, finds that
 * tile's data, reports video constraints and live status, then draws a CallTile wrapped in tap
 * gestures. It reads videoFrames and eventSink from the screen state. In fullscreen, it reads the
 * shared transform state for both the resolution factor and the drawn video transform. Tap
 * callbacks are cached in the composer so that they survive recompositions.
 */
package io.element.android.call.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.testTag
import io.element.android.call.ui.CallTileKt.CallTile
import io.element.android.libraries.designsystem.bridge.AnimateAsStateKt
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.flow.Flow

internal class HeroSpotlightKtExternalSyntheticLambda7(
    val currentTileId: String,
    val liveSuppressed: Boolean,
    val bounds: Rect,
    val state: ElementCallScreenState,
    val isFullscreen: Boolean,
    val hideOverlay: Boolean,
    val onTap: () -> Unit,
    val tileOrder: MutableState<ImmutableList<String>>,
    val tilesById: ImmutableMap<String, CallTileData>,
    val transform: MutableState<VideoTransform>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val state = state
        val videoFrames = state.videoFrames
        // The first argument is not read; p2 is the page index that selects the tile.
        val page = p2 as Int
        val composer = p3 as GapComposer
        var changed = p4 as Int
        // If the caller left the page's change bits unset, they are filled in from
        // composer.changed(page), so the skip check below can tell whether the page moved.
        if (changed and 0x30 == 0) {
            changed = changed or if (composer.changed(page)) 32 else 16
        }
        var showOverlay = false
        // The body runs only when the composer decides this call cannot be skipped; otherwise
        // skipToGroupEnd keeps the content already emitted.
        val shouldExecute = composer.shouldExecute((changed and 0x91) != 144, changed and 1)
        if (shouldExecute) {
            // getOrNull makes an out-of-range page, such as page 5 with three IDs, draw nothing
            // instead of throwing; a missing map entry also draws nothing.
            val tileId = tileOrder.value.getOrNull(page)
            if (tileId != null) {
                val data = tilesById[tileId]
                if (data != null) {
                    // A tile is live only when it is the current tile and live reporting is not
                    // suppressed.
                    val isLive = data.tileId == currentTileId && !liveSuppressed
                    val hasFrames = videoFrames[data.tileId] != null
                    val eventSink = state.eventSink
                    val fullscreen = isFullscreen
                    // The factor steps with zoom only in fullscreen: scale 1.5 gives 1, 3.0 gives
                    // 2, and 4.0 or 6.0 gives 4. Outside fullscreen it is always 1.
                    val resolutionFactor = if (fullscreen) {
                        val scale = transform.value.scale
                        if (scale >= 4.0f) 4 else if (scale >= 2.0f) 2 else 1
                    } else {
                        1
                    }
                    ReportVideoConstraints(data, bounds, hasFrames, isLive, eventSink, resolutionFactor, composer, 8)
                    ReportLiveToHooks(0, composer, data.tileId, isLive)
                    val appearance = if (fullscreen) {
                        CallTileAppearance.Fullscreen
                    } else {
                        CallTileAppearance.Spotlight
                    }
                    // The fit animates toward the value the chosen appearance gives for this tile,
                    // so switching between fullscreen and spotlight changes it smoothly.
                    val fit = AnimateAsStateKt.animateFloatAsState(appearance.fitFor(data), FIT_SPEC, "heroFit", composer, 3072, 20)
                    val frames = videoFrames[data.tileId] as Flow<*>?
                    val stats = tileStats(state, data, bounds)
                    val fitValue = fit.value
                    // The overlay shows only outside fullscreen and only when hideOverlay is
                    // false.
                    if (!hideOverlay && !fullscreen) {
                        showOverlay = true
                    }
                    // Zoom and pan apply only in fullscreen; spotlight always draws with
                    // VideoTransform.None.
                    val videoTransform = if (fullscreen) {
                        transform.value
                    } else {
                        VideoTransform.None
                    }
                    val modifier = Modifier.fillMaxSize(1.0f)
                    val taggedModifier = modifier.testTag("element_call_tile_" + data.tileId)
                    // The tile callback is rebuilt only when state or data is a different
                    // instance; otherwise the remembered one is reused, so tileTapGestures sees a
                    // stable lambda. These checks and remembered slots must keep the same order on
                    // every composition.
                    val stateOrDataChanged = composer.changedInstance(state) or composer.changedInstance(data)
                    var onTileAction = composer.rememberedValue()
                    if (stateOrDataChanged || onTileAction === Composer.Empty) {
                        onTileAction = CallStageKtExternalSyntheticLambda2(state, data, 7)
                        composer.updateRememberedValue(onTileAction)
                    }
                    val stateChanged = composer.changedInstance(state)
                    var onStageAction = composer.rememberedValue()
                    // This callback depends only on state, so a change of tile data alone keeps
                    // the cached instance.
                    if (stateChanged || onStageAction === Composer.Empty) {
                        onStageAction = CallStageExternalSyntheticLambda10(state, 11)
                        composer.updateRememberedValue(onStageAction)
                    }
                    CallTile(
                        data,
                        frames,
                        tileTapGestures(
                            taggedModifier,
                            onTap,
                            onTileAction as Function0<*>,
                            onStageAction as Function0<*>,
                            composer,
                            0,
                        ),
                        appearance,
                        stats,
                        fitValue,
                        showOverlay,
                        videoTransform,
                        null,
                        null,
                        composer,
                        32776,
                        768,
                    )
                }
            }
            return Unit
        }
        composer.skipToGroupEnd()
        return Unit
    }
}
