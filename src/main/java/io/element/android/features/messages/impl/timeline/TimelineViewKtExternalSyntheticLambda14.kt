package io.element.android.features.messages.impl.timeline

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import coil3.decode.DecodeUtils
import io.element.android.features.messages.impl.timeline.model.NewEventState

/**
 * This is the recomposition entry that re-invokes the timeline scroll helper with the captured
 * states and callbacks.
 */
class TimelineViewKtExternalSyntheticLambda14(
    val firstFlag: Boolean,
    val lazyListState: LazyListState,
    val newEventState: NewEventState,
    val secondFlag: Boolean,
    val focusRequestState: FocusRequestState,
    val thirdFlag: Boolean,
    val jumpToUnreadState: JumpToUnreadState,
    val firstCallback: (Any?) -> Unit,
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
    val thirdAction: () -> Unit,
    val secondCallback: (Any?) -> Unit,
    unusedFlags: Int,
) : (GapComposer, Int) -> Unit {

    override fun invoke(composer: GapComposer, changed: Int) {
        // Flags derived from 7 are passed on. The incoming changed value is not used.
        val updateChangedFlags = Updater.updateChangedFlags(7)
        DecodeUtils.TimelineScrollHelper(
            firstFlag, lazyListState, newEventState, secondFlag, focusRequestState, thirdFlag, jumpToUnreadState,
            firstCallback, firstAction, secondAction, thirdAction, secondCallback, composer, updateChangedFlags
        )
    }
}
