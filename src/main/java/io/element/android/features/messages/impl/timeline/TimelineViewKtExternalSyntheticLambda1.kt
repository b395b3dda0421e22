/*
 * Supplies the timeline event renderer configuration to the content of an animated-visibility
 * block and composes the timeline body beneath it. On each run it reads
 * useNewTimelineEventRenderer and the current user id from timelineState and keeps one remembered
 * ComposeLocalTimelineEventRendererConfig built from them. It provides that config through
 * LocalTimelineEventRendererConfig. The body itself is a TimelineViewKtExternalSyntheticLambda3
 * built from every captured value, so the captured values reach the timeline only through this
 * forwarding. When the composer reports nothing to do, the whole group is skipped.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.messages.impl.timeline

import android.view.View
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.designsystem.bridge.CompositionLocalKt

/**
 * Animated content that provides the timeline event renderer configuration
 * and composes the timeline content with the captured values.
 */
class TimelineViewKtExternalSyntheticLambda1(
    val dpValue: Float,
    val view: View,
    val lazyListState: LazyListState,
    val modifier: Modifier,
    val nestedScrollConnection: NestedScrollConnection,
    val timelineState: TimelineState,
    val protectionState: TimelineProtectionState,
    val action: () -> Unit,
    val firstCallback: (Any?) -> Unit,
    val secondCallback: (Any?) -> Unit,
    val thirdCallback: (Any?) -> Unit,
    val fourthCallback: (Any?) -> Unit,
    val fifthCallback: (Any?) -> Unit,
    val sixthCallback: (Any?) -> Unit,
    val seventhCallback: (Any?) -> Unit,
    val eighthCallback: (Any?) -> Unit,
    val firstBiCallback: (Any?, Any?) -> Unit,
    val secondBiCallback: (Any?, Any?) -> Unit,
    val thirdBiCallback: (Any?, Any?) -> Unit,
    val flag: Boolean,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // The change flags are masked with 0x11. For example, changed = 16 yields false and 0,
        // which lets the composer skip, while changed = 0 yields true and runs the body.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val state = timelineState
            val useNewTimelineEventRenderer = state.useNewTimelineEventRenderer
            val timelineRoomInfo = state.timelineRoomInfo
            val currentUserId = timelineRoomInfo.currentUserId
            // The non-short-circuit or makes both changed() calls always run. Each call records
            // its value in the slot table, so skipping the second would shift every slot read
            // after it.
            val invalid = composer.changed(useNewTimelineEventRenderer) or composer.changed(currentUserId)
            var remembered = composer.rememberedValue()
            // Recreate the renderer config only when one of its inputs changed
            if (invalid || remembered === Composer.Companion.Empty) {
                // The Empty sentinel marks the first composition, when no config has been stored
                // yet, so a config is built even though no input has changed.
                remembered = ComposeLocalTimelineEventRendererConfig(
                    state.useNewTimelineEventRenderer,
                    timelineRoomInfo.currentUserId
                )
                composer.updateRememberedValue(remembered)
            }
            val config = remembered as ComposeLocalTimelineEventRendererConfig
            // Composables inside the content lambda can read this config from
            // LocalTimelineEventRendererConfig without it being passed to them as a parameter.
            CompositionLocalKt.CompositionLocalProvider(
                LocalTimelineEventRendererConfig.provides(config),
                composableLambda(
                    composer, -1233892080, true,
                    TimelineViewKtExternalSyntheticLambda3(
                        dpValue, view, lazyListState, modifier, nestedScrollConnection, state, protectionState,
                        action, firstCallback, secondCallback, thirdCallback, fourthCallback, fifthCallback,
                        sixthCallback, seventhCallback, eighthCallback, firstBiCallback, secondBiCallback,
                        thirdBiCallback, flag
                    ),
                ),
                composer, 56
            )
        } else {
            // Nothing changed and nothing forced, so the previously emitted content is kept as it
            // is.
            composer.skipToGroupEnd()
        }
    }
}
