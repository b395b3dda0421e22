/*
 * Turns the room's timeline items into TimelineItem.Event values inside a MutableStateFlow. Each
 * call to present launches a collector in scope that maps every emitted list and marks whether its
 * newest item is new, and whose it is. Back pagination and send retries are lambdas stored in the
 * state: they run through scope and through the presenter the factory supplies.
 */
package io.element.android.features.messages.impl.timeline

import io.element.android.features.messages.impl.timeline.model.NewEventState
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.gallarel.rustcomponents.sdk.EventOrTransactionId
import org.gallarel.rustcomponents.sdk.EventSendState
import dev.zacsweers.metro.Provider
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.appnav.loggedin.SendQueues
import org.gallarel.rustcomponents.sdk.ProfileDetails
import org.gallarel.rustcomponents.sdk.TimelineItemContent

/** The presenter of the room timeline: the room's items as the SDK gives them, and what just arrived; a failed send is retried through [retrySends]. */
class TimelinePresenter(private val room: JoinedRustRoom, private val scope: CoroutineScope, private val retrySends: () -> Unit = {}) {
    // Each call launches a separate request for PAGE_SIZE older events, so two quick calls ask
    // twice.
    private val paginate: () -> Unit = { scope.launch { room.paginateBackwards(PAGE_SIZE) } }

    /** The timeline's state, kept up to date while [scope] runs. */
    fun present(): StateFlow<TimelineState> {
        val state = MutableStateFlow(TimelineState(false, TimelineRoomInfo(UserId(room.sessionId)), paginateBackwards = paginate, retrySends = retrySends))
        // Each call to present starts its own collector and flow, which runs until scope is
        // cancelled.
        scope.launch {
            room.timelineItems().collect { items ->
                val events = items.map { item ->
                    val id = when (val e = item.eventOrTransactionId) {
                        is EventOrTransactionId.EventId -> e.eventId
                        is EventOrTransactionId.TransactionId -> e.transactionId
                    }
                    val body = (item.content as? TimelineItemContent.MsgLike)?.body
                    // This is the event's "content" object from its original JSON, or null when
                    // there is no JSON or the content is not an object; malformed JSON or a
                    // non-object top level throws.
                    val content = item.lazyProvider.debugInfo().originalJson?.let { Json.parseToJsonElement(it).jsonObject["content"] as? JsonObject }
                    // The id is the event id, or the transaction id while only a local echo
                    // exists; the display name is set only for a Ready profile.
                    TimelineItem.Event(id, item.sender, (item.senderProfile as? ProfileDetails.Ready)?.displayName, body, item.isOwn, content, item.timestamp.toLong(), sendFailed = item.localSendState is EventSendState.SendingFailed)
                }
                val previous = state.value.timelineItems.lastOrNull() as TimelineItem.Event?
                val newest = events.lastOrNull()
                val newEventState = when {
                    // Example: the first list after start has a null previous, giving None; last
                    // ids a then b from me give FromMe; a then a, as when older items are
                    // prepended, give None.
                    previous == null || newest == null || newest.id == previous.id -> NewEventState.None
                    newest.isMine -> NewEventState.FromMe
                    else -> NewEventState.FromOther
                }
                state.value = state.value.copy(timelineItems = events, newEventState = newEventState)
            }
        }
        return state
    }

    interface Factory {
        fun create(room: JoinedRustRoom, scope: CoroutineScope): TimelinePresenter

        /** With the room's failed sends' presenter ([SendQueues.MetroFactory] id 11's), which the timeline's retry goes through. */
        class Impl(private val failedSendsPresenter: Provider<*>? = null) : Factory {
            override fun create(room: JoinedRustRoom, scope: CoroutineScope): TimelinePresenter {
                // A non-null result that is not a SignedOutPresenter makes the cast throw; a null
                // provider or result leaves retry doing nothing.
                val presenter = failedSendsPresenter?.invoke() as SignedOutPresenter?
                return TimelinePresenter(room, scope) { presenter?.retryFailedSends(scope) }
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
