package io.element.android.features.home

import io.element.android.features.home.impl.datasource.RoomListRoomSummaryFactory
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.eventformatter.impl.DefaultRoomLatestEventFormatter
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.FfiConverterTypeRoomListService
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.gallarel.rustcomponents.sdk.makeDirect
import org.junit.Assert.assertEquals
import org.junit.Test

class RoomListRoomSummaryFactoryTest {
    @Test
    fun `a room's summary is shown by the user's membership, with no preview before any message`() = runBlocking {
        val me = "@me:example.org"
        val rooms = listOf(MembershipState.Join, MembershipState.Invite, MembershipState.Knock).mapIndexed { i, m -> StandInRoom("!$i:example.org", "Room $i", mapOf(me to m)) }
        val service = FfiConverterTypeRoomListService.lift(SdkStandIn.roomListService(me, rooms))
        val factory = RoomListRoomSummaryFactory(DefaultDateFormatter(null, null, null, null, null), DefaultRoomLatestEventFormatter())
        val summaries = rooms.map { factory.create(service.room(it.id)) }
        assertEquals(
            listOf(
                RoomListRoomSummary("!0:example.org", "Room 0", null, RoomSummaryDisplayType.ROOM),
                RoomListRoomSummary("!1:example.org", "Room 1", null, RoomSummaryDisplayType.INVITE),
                RoomListRoomSummary("!2:example.org", "Room 2", null, RoomSummaryDisplayType.KNOCKED),
            ),
            summaries,
        )
        // A message shows after its sender, with the time it came (a direct chat's without the sender).
        rooms[0].addMessage("@bob:example.org", "Hi")
        val summary = factory.create(service.room(rooms[0].id))
        assertEquals("@bob:example.org: Hi", summary.latestEvent)
        assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(Date()), summary.timestamp)
        rooms[0].makeDirect()
        assertEquals("Hi", factory.create(service.room(rooms[0].id)).latestEvent)
    }
}
