/*
 * Builds two thread roots with replies in one room and redacts the second root. It then checks
 * that the thread list service lists both threads newest first, with reply counts and the latest
 * reply, notifies its listeners, and empties on reset.
 */
package org.gallarel.rustcomponents.sdk

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import uniffi.matrix_sdk_ui.ThreadListPaginationState

class ThreadListServiceTest {
    @Test
    fun threadsListNewestFirstWithLatestReplyAndResetEmptiesTheList() = runBlocking {
        val me = "@me:example.org"
        val serviceHandle = SdkStandIn.roomListService(me, listOf(StandInRoom("!r:example.org", "Room", mapOf(me to MembershipState.Join))))
        val room = FfiConverterTypeRoomListService.lift(serviceHandle).room("!r:example.org")
        // Builds the content of a reply related to root with rel_type m.thread.
        fun reply(root: String, body: String) =
            "{\"body\":\"$body\",\"m.relates_to\":{\"rel_type\":\"m.thread\",\"event_id\":\"$root\"}}"
        val first = room.sendRaw("m.room.message", "{\"body\":\"first root\"}")
        val second = room.sendRaw("m.room.message", "{\"body\":\"second root\"}")
        room.sendRaw("m.room.message", reply(first, "one"))
        room.sendRaw("m.room.message", "{\"body\":\"not in a thread\"}")
        val latest = room.sendRaw("m.room.message", reply(first, "two"))
        room.sendRaw("m.room.message", reply(second, "three"))
        // The redacted root still leads the list with Redacted content, so a thread stays listed
        // after its root is redacted.
        room.redact(second, null)

        val threads = room.threadListService()
        val seen = mutableListOf<List<ThreadListItem>>()
        val states = mutableListOf<ThreadListPaginationState>()
        threads.subscribeToItemsUpdates(object : ThreadListEntriesListener {
            override fun onUpdate(items: List<ThreadListItem>) {
                seen += items
            }
        })
        threads.subscribeToPaginationStateUpdates(object : ThreadListPaginationStateListener {
            override fun onUpdate(state: ThreadListPaginationState) {
                states += state
            }
        })
        // One paginate loads everything: the items listener is called once with the full list, and
        // the state goes Loading then Idle(true).
        threads.paginate()

        val items = threads.items()
        assertEquals(listOf(second, first), items.map { it.rootEvent.eventId })
        assertEquals(TimelineItemContent.Redacted, items[0].rootEvent.content)
        // first has the replies "one" and "two", and second has "three"; the plain message in
        // between belongs to no thread.
        assertEquals(listOf(1u, 2u), items.map { it.numReplies })
        assertEquals(latest, items[1].latestEvent!!.eventId)
        // latestEvent is the newest reply, "two".
        assertEquals(TimelineItemContent.MsgLike("m.room.message", "two"), items[1].latestEvent!!.content)
        assertEquals(listOf(items), seen)
        assertEquals(listOf(ThreadListPaginationState.Loading, ThreadListPaginationState.Idle(true)), states)

        // reset clears the items and returns the state to Idle(false).
        threads.reset()
        assertEquals(emptyList<ThreadListItem>(), threads.items())
        assertEquals(ThreadListPaginationState.Idle(false), threads.paginationState())
    }
}
