package io.element.android.features.forward.impl

import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.EventOrTransactionId
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.TimelineItemContent

/** Forwards a message of [room] to other rooms of the session's [client]. */
class ForwardMessagesPresenter(private val room: JoinedRustRoom, private val client: RustMatrixClient) {
    /** Sends the text of the event [eventId] into each of [roomIds], in the session's scope. */
    fun forward(eventId: String, roomIds: List<String>): Job = client.sessionCoroutineScope.launch {
        val item = room.timelineItems().first().firstOrNull { (it.eventOrTransactionId as? EventOrTransactionId.EventId)?.eventId == eventId }
        val body = (item?.content as? TimelineItemContent.MsgLike)?.body ?: return@launch
        for (roomId in roomIds) {
            val timeline = client.roomListService.room(roomId).timeline()
            timeline.createMessageContent(MessageType.Text(TextMessageContent(body, null)))?.let { timeline.send(it) }
        }
    }

    interface Factory {
        fun create(): ForwardMessagesPresenter

        /** Makes the presenter for the room graph's [room] and its session's [client]. */
        class Impl(private val room: JoinedRustRoom, private val client: RustMatrixClient) : Factory {
            override fun create() = ForwardMessagesPresenter(room, client)
        }
    }
}
