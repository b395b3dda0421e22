/*
 * Sends four messages to a room, redacts one, and pages a search service through the matches. It
 * checks case-insensitive matching, newest-first order and the end flag of the pagination state.
 */
package org.gallarel.rustcomponents.sdk

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import uniffi.matrix_sdk_ui.SearchServicePaginationState

class SearchServiceTest {
    @Test
    fun searchPagesThroughMatchingMessagesNewestFirst() = runBlocking {
        val me = "@me:example.org"
        val serviceHandle = SdkStandIn.roomListService(me, listOf(StandInRoom("!r:example.org", "Room", mapOf(me to MembershipState.Join))))
        val room = FfiConverterTypeRoomListService.lift(serviceHandle).room("!r:example.org")
        val first = room.sendRaw("m.room.message", "{\"body\":\"Lunch at noon?\"}")
        room.sendRaw("m.room.message", "{\"body\":\"no\"}")
        val second = room.sendRaw("m.room.message", "{\"body\":\"lunch is ready\"}")
        // This body matches LUNCH too, but it is redacted, so it must not be found; "no" does not
        // match at all.
        val redacted = room.sendRaw("m.room.message", "{\"body\":\"lunch, lunch\"}")
        room.redact(redacted, null)

        // The two matches here take two paginate calls: the first leaves Idle(false) and the
        // second Idle(true).
        val search = FfiConverterTypeSearchService.lift(SdkStandIn.searchService(serviceHandle, 1))
        // Paginating before any query is set fails with a Generic error.
        assertThrows(ClientException.Generic::class.java) { runBlocking { search.paginate() } }
        val found = mutableListOf<String>()
        search.subscribeToResults(object : SearchServiceResultsListener {
            override fun onUpdate(updates: List<SearchServiceResultsUpdate>) {
                updates.forEach { if (it is SearchServiceResultsUpdate.Append) found += it.results.map { r -> r.eventId } }
            }
        })
        // The upper-case query still finds "Lunch" and "lunch", so matching ignores case.
        search.setQuery("LUNCH")
        search.paginate()
        assertEquals(SearchServicePaginationState.Idle(false), search.paginationState())
        search.paginate()
        // Results come newest first: second was sent after first.
        assertEquals(listOf(second, first), found)
        assertEquals(SearchServicePaginationState.Idle(true), search.paginationState())
    }
}
