/*
 * Restarts TimelineScrollHelper during recomposition, passing every captured flag, state and
 * callback through in constructor order together with the composer.
 */
package io.element.android.features.messages.impl.timeline

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import io.element.android.features.messages.impl.timeline.model.NewEventState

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
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The flags sent on are always updateChangedFlags(7), whatever the incoming changed value
        // is, so each restart presents the helper with the same fixed flags.
        val updateChangedFlags = updateChangedFlags(7)
        // Arguments are positional and several share a type, so their order must match the
        // helper's parameters exactly.
        TimelineScrollHelper(
            firstFlag, lazyListState, newEventState, secondFlag, focusRequestState, thirdFlag, jumpToUnreadState,
            firstCallback, firstAction, secondAction, thirdAction, secondCallback, composer, updateChangedFlags
        )
    }
}
