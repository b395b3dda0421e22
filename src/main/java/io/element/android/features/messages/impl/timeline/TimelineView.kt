@file:OptIn(InternalComposeApi::class)

package io.element.android.features.messages.impl.timeline

import android.view.View
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalView
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.designsystem.bridge.AnimatedVisibilityKt
import io.element.android.libraries.designsystem.bridge.LazyDslKt

/**
 * The timeline: its list, composed under the event renderer configuration of [timelineState]
 * ([TimelineViewKtExternalSyntheticLambda1]). Its restart lambda is [TimelineViewKtExternalSyntheticLambda2].
 */
fun TimelineView(
    timelineState: TimelineState,
    protectionState: TimelineProtectionState,
    firstCallback: (Any?) -> Unit,
    secondCallback: (Any?) -> Unit,
    thirdCallback: (Any?) -> Unit,
    firstBiCallback: (Any?, Any?) -> Unit,
    fourthCallback: (Any?) -> Unit,
    fifthCallback: (Any?) -> Unit,
    secondBiCallback: (Any?, Any?) -> Unit,
    thirdBiCallback: (Any?, Any?) -> Unit,
    sixthCallback: (Any?) -> Unit,
    seventhCallback: (Any?) -> Unit,
    eighthCallback: (Any?) -> Unit,
    modifier: Modifier,
    lazyListState: LazyListState,
    nestedScrollConnection: NestedScrollConnection,
    dpValue: Float,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val c = composer.startRestartGroup(-1924151069)
    val view = c.consume(LocalView) as View
    val content = TimelineViewKtExternalSyntheticLambda1(
        dpValue, view, lazyListState, modifier, nestedScrollConnection, timelineState, protectionState, {},
        firstCallback, secondCallback, thirdCallback, fourthCallback, fifthCallback, sixthCallback, seventhCallback, eighthCallback,
        firstBiCallback, secondBiCallback, thirdBiCallback, false,
    )
    AnimatedVisibilityKt.AnimatedVisibility(true, Modifier, fadeIn(), fadeOut(), null, composableLambda(c, -1233892081, true, content), c, 196608, 18)
    c.endRestartGroup()?.updateScope(
        TimelineViewKtExternalSyntheticLambda2(
            timelineState, protectionState, firstCallback, secondCallback, thirdCallback, firstBiCallback, fourthCallback, fifthCallback,
            secondBiCallback, thirdBiCallback, sixthCallback, seventhCallback, eighthCallback, modifier, lazyListState,
            nestedScrollConnection, dpValue, changed, defaults,
        ),
    )
}

/** The timeline's list: newest item at the bottom, its scroll shared with [nestedScrollConnection]. */
class TimelineViewKtExternalSyntheticLambda3(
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
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            LazyDslKt.LazyColumn(modifier.nestedScroll(nestedScrollConnection), lazyListState, true, {}, composer)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
