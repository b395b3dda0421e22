/*
 * A composable that passes three suspend blocks to EffectsKt.LaunchedEffect, with newEventState,
 * focusRequestState and lazyListState as their first arguments. These blocks follow new items,
 * scroll to focused events and watch for scroll ends. A remembered, derived canAutoScroll state
 * feeds both the follow block and the jump button's visibility. Index 0 is the end the list
 * scrolls to for new and live items.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.messages.impl.timeline

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import io.element.android.features.messages.impl.timeline.model.NewEventState
import io.element.android.libraries.designsystem.bridge.AnimatedVisibilityKt
import io.element.android.libraries.designsystem.bridge.EffectsKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.x.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Test tag of the jump-to-bottom button. */
const val JUMP_TO_BOTTOM_TAG = "timeline-jump_to_bottom"

/**
 * Keeps the timeline's list where the user expects it: it follows new events while the list is
 * at its live end (and always for the user's own), scrolls to a focused event, reports where a
 * scroll stopped, and shows the jump-to-bottom button at the bottom end of the timeline (with the unread dot when
 * [hasNewUnread]) once the list has left its live end. A long click on the button offers the jump
 * to the first unread message when [jumpToUnreadState] has one.
 */
@Suppress("UNCHECKED_CAST")
fun TimelineScrollHelper(
    isTimelineEmpty: Boolean,
    lazyListState: LazyListState,
    newEventState: NewEventState,
    isLive: Boolean,
    focusRequestState: FocusRequestState,
    hasNewUnread: Boolean,
    jumpToUnreadState: JumpToUnreadState,
    onScrollFinishedAt: (Any?) -> Unit,
    onClearFocusRequestState: () -> Unit,
    onJumpToLive: () -> Unit,
    onJumpToUnread: () -> Unit,
    onFocusEventRender: (Any?) -> Unit,
    composer: Composer,
    changed: Int,
) {
    val restart = composer.startRestartGroup(1537261530)
    // The code uses or, not ||, so both changed calls always run and the group's slots keep their
    // order; a change to either input rebuilds the derived state.
    val invalid = restart.changed(lazyListState) or restart.changed(isLive)
    var remembered = restart.rememberedValue()
    if (invalid || remembered === Composer.Empty) {
        remembered = derivedStateOf(TimelineViewKtExternalSyntheticLambda12(lazyListState, isLive, 0))
        restart.updateRememberedValue(remembered)
    }
    // Read by the follow block and by the button's visibility below.
    val canAutoScroll = remembered as State<Boolean>

    val followNewEvent: suspend CoroutineScope.() -> Unit = {
        if (newEventState == NewEventState.FromMe || (newEventState == NewEventState.FromOther && canAutoScroll.value)) {
            lazyListState.animateScrollToItem(0)
        }
    }
    EffectsKt.LaunchedEffect(newEventState, followNewEvent as (CoroutineScope, Continuation<Unit>) -> Any?, restart, 0)

    val focus: suspend CoroutineScope.() -> Unit = {
        if (focusRequestState is FocusRequestState.Success) {
            // This jumps without animation, reports the index, then clears the request so the same
            // request is not handled again.
            lazyListState.scrollToItem(focusRequestState.index)
            onFocusEventRender(focusRequestState.index)
            onClearFocusRequestState()
        }
    }
    EffectsKt.LaunchedEffect(focusRequestState, focus as (CoroutineScope, Continuation<Unit>) -> Any?, restart, 0)

    // snapshotFlow emits the current value first, so a report also comes once at the start, then
    // each time scrolling stops.
    val scrollEnds: suspend CoroutineScope.() -> Unit = {
        snapshotFlow { lazyListState.isScrollInProgress }.collect { scrolling ->
            if (!scrolling) onScrollFinishedAt(lazyListState.firstVisibleItemIndex)
        }
    }
    EffectsKt.LaunchedEffect(lazyListState, scrollEnds as (CoroutineScope, Continuation<Unit>) -> Any?, restart, 0)

    val resources = restart.consume(LocalContext).resources
    val icon = ImageVector.vectorResource(null, resources, R.drawable.ic_jump_to_bottom)
    val description = StringResources_androidKt.stringResource(R.string.jump_to_bottom, restart)
    // When live, requestScrollToItem(0) is used, which can be called outside a coroutine;
    // otherwise the caller must reload the live timeline through onJumpToLive.
    val jumpToBottom = {
        if (isLive) lazyListState.requestScrollToItem(0) else onJumpToLive()
    }
    // A no-op unless an unread position is Available.
    val jumpToUnread = {
        if (jumpToUnreadState is JumpToUnreadState.Available) onJumpToUnread()
    }
    // The visible flag is true only for a non-empty timeline that cannot auto-scroll; the button
    // sits in the bottom-end corner with 12dp padding and uses fadeIn and fadeOut.
    AnimatedVisibilityKt.AnimatedVisibility(
        !isTimelineEmpty && !canAutoScroll.value, with(BoxScopeInstance) { Modifier.align(Alignment.BottomEnd) }.padding(12.dp), fadeIn(), fadeOut(), "jumpToBottom",
        TimelineViewKtExternalSyntheticLambda15(
            jumpToBottom, JUMP_TO_BOTTOM_TAG, Alignment.TopCenter, hasNewUnread, icon, description, jumpToUnread,
        ),
        restart, 0, 0,
    )
    // The restart scope gets a lambda holding every argument.
    restart.endRestartGroup()?.updateScope(
        TimelineViewKtExternalSyntheticLambda14(
            isTimelineEmpty, lazyListState, newEventState, isLive, focusRequestState, hasNewUnread, jumpToUnreadState,
            onScrollFinishedAt, onClearFocusRequestState, onJumpToLive, onJumpToUnread, onFocusEventRender, changed,
        )
    )
}
