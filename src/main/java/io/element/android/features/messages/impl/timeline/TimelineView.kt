/*
 * Composes the room timeline around one LazyListState. TimelineView hands its states and callbacks
 * to a content lambda shown under an always-visible fading AnimatedVisibility.
 * TimelineViewKtExternalSyntheticLambda3 keeps only the event items and lays them out newest first
 * by index in a LazyColumn. Beside the list it runs the scroll helper, the prefetcher that calls
 * paginateBackwards near the oldest loaded item, and the scroll-start hook. TimelineEventRow turns
 * one event into a sender-and-text line whose clicks depend on its send state and msgtype.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.messages.impl.timeline

import android.view.View
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.messages.impl.timeline.model.NewEventState
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.designsystem.bridge.BoxKt
import io.element.android.libraries.designsystem.bridge.TextKt
import androidx.compose.foundation.clickable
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
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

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
    // Reading LocalView here ties this group to the host view, so a new host recomposes it.
    val view = c.consume(LocalView)
    // The content gets the view and dpValue first, then the states and callbacks, with an empty
    // action and false in the remaining slots.
    val content = TimelineViewKtExternalSyntheticLambda1(
        dpValue, view, lazyListState, modifier, nestedScrollConnection, timelineState, protectionState, {},
        firstCallback, secondCallback, thirdCallback, fourthCallback, fifthCallback, sixthCallback, seventhCallback, eighthCallback,
        firstBiCallback, secondBiCallback, thirdBiCallback, false,
    )
    // Visibility is always true, so the content is never hidden; composableLambda gives the
    // content its own key so Compose can restart it alone.
    AnimatedVisibilityKt.AnimatedVisibility(true, Modifier, fadeIn(), fadeOut(), null, composableLambda(c, -1233892081, true, content), c, 196608, 18)
    // Registers the rerun: Compose calls TimelineViewKtExternalSyntheticLambda2 with the same
    // arguments and changed bits; a null scope means nothing here read state.
    c.endRestartGroup()?.updateScope(
        TimelineViewKtExternalSyntheticLambda2(
            timelineState, protectionState, firstCallback, secondCallback, thirdCallback, firstBiCallback, fourthCallback, fifthCallback,
            secondBiCallback, thirdBiCallback, sixthCallback, seventhCallback, eighthCallback, modifier, lazyListState,
            nestedScrollConnection, dpValue, changed, defaults,
        ),
    )
}

/**
 * The timeline's list (newest item at the bottom, its scroll shared with [nestedScrollConnection]),
 * with its scroll helper (jump to bottom), the prefetching of older items and the scroll start.
 */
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
        // The body runs unless the changed bits mark no change and the composer may skip;
        // otherwise the earlier list stays as it was.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Virtual items are dropped here; the same list feeds the count, the keys and the
            // rows, so all three agree on indices.
            val items = timelineState.timelineItems.filterIsInstance<TimelineItem.Event>()
            BoxKt.Box(modifier, composableLambda(composer, -1233892079, true, { c: Composer, _: Int ->
                LazyDslKt.LazyColumn(Modifier.fillMaxSize().nestedScroll(nestedScrollConnection), lazyListState, true, { scope: LazyListScope ->
                    LazyDslKt.items(scope, items.size, { index: Int -> items[items.size - 1 - index].id }, { _: Int -> null }, composableLambdaInstance(-1233892078, true, TimelineEventRow(items, thirdCallback, fourthCallback, timelineState.retrySends)))
                }, c)
                // The one action fills three callback slots; the flag computed from newEventState
                // is true only for FromOther.
                TimelineScrollHelper(
                    items.isEmpty(), lazyListState, timelineState.newEventState, true, FocusRequestState.None,
                    timelineState.newEventState == NewEventState.FromOther, JumpToUnreadState.Hidden,
                    firstCallback, action, action, action, secondCallback, c, 0,
                )
                // Fires when the last visible index reaches totalItemsCount - 1 - 10: with 50
                // items, index 39 fires and 38 does not. The flow emits only on a change, so
                // paginateBackwards runs once per approach rather than once per frame; an empty
                // list never fires.
                TimelinePrefetchingHelper(lazyListState, timelineState.paginateBackwards, c, 0)
                ScrollHelper(lazyListState, action, c, 0)
            }), composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/**
 * One event of the timeline's list, by its index from the newest: who sent it and its text. A
 * location or media message's content is clicked through [onContentClick] and long-clicked through
 * [onContentLongClick], another message only long-clicked through it; a failed send shows as failed and retries on a click ([onRetry]).
 */
class TimelineEventRow(
    val items: List<TimelineItem.Event>,
    val onContentClick: (Any?) -> Unit = {},
    val onContentLongClick: (Any?) -> Unit = {},
    val onRetry: () -> Unit = {},
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Index 0 is the newest: with 5 events, index 0 reads items[4] and index 4 reads items[0],
        // the same mapping the list uses for its keys.
        val event = items[items.size - 1 - index]
        // No content, a non-primitive msgtype or a JSON null all give null, which matches none of
        // the types below.
        val msgType = (event.content?.get("msgtype") as? JsonPrimitive)?.contentOrNull
        val clickable = msgType == "m.location" || msgType == "m.file" || msgType == "m.image" || msgType == "m.video" || msgType == "m.audio"
        // A failed send is checked first, so a failed image retries on click instead of opening
        // and gets no long click.
        val modifier = if (event.sendFailed) Modifier.clickable(onClick = onRetry) else if (clickable) Modifier.combinedClickable(onLongClick = { onContentLongClick(event) }, onClick = { onContentClick(event) })
            // Another message is only long-clicked (forwarded); it gets no click, so that the composer's send stays the one clickable.
            else Modifier.pointerInput(event.id) { detectTapGestures(onLongPress = { onContentLongClick(event) }) }.semantics { onLongClick { onContentLongClick(event); true } }
        // A missing name falls back to the sender id and a null body to empty text, so a redacted
        // event still shows its sender followed by a colon.
        val text = "${event.senderName ?: event.senderId}: ${event.body.orEmpty()}"
        // A failed send shows in the critical colour.
        val color = if (event.sendFailed) ElementTheme.getColors(composer).textCriticalPrimary else Color.Unspecified
        // Padding comes after the click modifier, so the 8 dp margin lies inside the touch area.
        TextKt.Text_Nvy7gAk(text, modifier.fillMaxWidth().padding(8.dp), color.value.toLong(), 0, null, null, 0, null, 0, 0, true, 0, 0, null, null, composer, 0, 0, 1024 or 131072)
    }
}
