/*
 * Sends messages through a room timeline and checks that they come back as items carrying edits,
 * reactions and redactions, with the listener seeing each change. It also checks that an
 * attachment whose file is missing is refused and nothing is sent.
 */
package org.gallarel.rustcomponents.sdk

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TimelineTest {
    private val me = "@me:example.org"

    private fun timeline() = runBlocking {
        val service = SdkStandIn.roomListService(me, listOf(StandInRoom("!r:example.org", "Room", mapOf(me to MembershipState.Join))))
        FfiConverterTypeRoomListService.lift(service).room("!r:example.org").timeline()
    }

    /**
     * The !! assumes createMessageContent yields content for a plain text body.
     */
    private fun text(timeline: Timeline, body: String) = timeline.createMessageContent(MessageType.Text(TextMessageContent(body, null)))!!

    @Test
    fun sentMessagesComeBackAsItemsWithEditsReactionsAndRedactions() = runBlocking {
        val timeline = timeline()
        val seen = mutableListOf<List<EventTimelineItem>>()
        timeline.addListener(object : TimelineListener {
            override fun onUpdate(items: List<EventTimelineItem>) {
                seen += items
            }
        })
        timeline.send(text(timeline, "hello"))
        // latestEventId after each send gives that event's id, which the test then uses to target
        // the reply, edit, reaction and redaction.
        val first = timeline.latestEventId()!!
        timeline.sendReply(text(timeline, "a reply"), first)
        val reply = timeline.latestEventId()!!
        timeline.edit(EventOrTransactionId.EventId(first), EditedContent.RoomMessage(text(timeline, "hello again")))
        // true means the reaction was added rather than removed.
        assertEquals(true, timeline.toggleReaction(EventOrTransactionId.EventId(first), "👍"))
        timeline.redactEvent(EventOrTransactionId.EventId(reply), null)

        val item = timeline.getEventTimelineItemByEventId(first)
        assertEquals(TimelineItemContent.MsgLike("m.room.message", "hello again"), item.content)
        assertEquals(listOf(me), item.reactions.single { it.key == "👍" }.senders.map { it.senderId })
        // editRevisions lists only the edited body, not the original "hello".
        assertEquals(listOf("hello again"), timeline.editRevisions(first).map { it.content.body })
        assertEquals(TimelineItemContent.Redacted, timeline.getEventTimelineItemByEventId(reply).content)
        // Listener calls start with an empty list at subscription, then one per send: [first],
        // then [first, reply].
        assertEquals(listOf(emptyList(), listOf(first), listOf(first, reply)), seen.take(3).map { items -> items.map { (it.eventOrTransactionId as EventOrTransactionId.EventId).eventId } })
        // Six calls in all: subscription, two sends, the edit, the reaction and the redaction.
        assertEquals(6, seen.size)
    }

    @Test
    fun anAttachmentWhoseFileIsMissingIsNotSent() {
        val timeline = timeline()
        val params = UploadParameters(UploadSource.File("/nonexistent/photo.jpg"), null, null, null, null, null)
        // The missing file throws InvalidAttachmentData, and the timeline still has no latest
        // event afterwards.
        assertThrows(RoomException.InvalidAttachmentData::class.java) { timeline.sendImage(params, null, ImageInfo(10u, 20u, "image/jpeg", 300u)) }
        assertEquals(null, runBlocking { timeline.latestEventId() })
    }
}
