package io.element.android.features.messages.impl.timeline

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState

/**
 * Recomposition entry that re-invokes the timeline view with the captured arguments.
 */
class TimelineViewKtExternalSyntheticLambda2(
    val timelineState: TimelineState,
    val protectionState: TimelineProtectionState,
    val firstCallback: (Any?) -> Unit,
    val secondCallback: (Any?) -> Unit,
    val thirdCallback: (Any?) -> Unit,
    val firstBiCallback: (Any?, Any?) -> Unit,
    val fourthCallback: (Any?) -> Unit,
    val fifthCallback: (Any?) -> Unit,
    val secondBiCallback: (Any?, Any?) -> Unit,
    val thirdBiCallback: (Any?, Any?) -> Unit,
    val sixthCallback: (Any?) -> Unit,
    val seventhCallback: (Any?) -> Unit,
    val eighthCallback: (Any?) -> Unit,
    val modifier: Modifier,
    val lazyListState: LazyListState,
    val nestedScrollConnection: NestedScrollConnection,
    val dpValue: Float,
    val changedFlags: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    /**
     * Bit 1 is always set on the changed flags so the restarted timeline view is not skipped. The
     * incoming changed value is ignored, and defaultFlags is passed on separately.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val updateChangedFlags = updateChangedFlags(changedFlags or 1)
        val updateDefaultFlags = updateChangedFlags(defaultFlags)
        // Arguments are positional and several callbacks share the same type. Their order must
        // match the parameters of TimelineView exactly; a swap still compiles but wires
        // the wrong handler.
        TimelineView(
            timelineState, protectionState, firstCallback, secondCallback, thirdCallback, firstBiCallback,
            fourthCallback, fifthCallback, secondBiCallback, thirdBiCallback, sixthCallback, seventhCallback,
            eighthCallback, modifier, lazyListState, nestedScrollConnection, dpValue, composer,
            updateChangedFlags, updateDefaultFlags
        )
    }
}
