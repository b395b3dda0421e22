/*
 * Tests RoomListRoomSummaryFactory directly, with no UI. Rooms built with SdkStandIn are turned
 * into a room list service by FfiConverterTypeRoomListService.lift, and each room read from it
 * goes through factory.create, which uses the app graph's date formatter and a
 * DefaultRoomLatestEventFormatter. The first test maps the user's membership to a display type and
 * checks the latest-event text. The second sets a German default locale and broadcasts
 * ACTION_LOCALE_CHANGED, then checks the time and date formats and restores the locale.
 */
package io.element.android.features.home

import android.content.Intent
import android.os.Looper
import io.element.android.features.home.impl.datasource.RoomListRoomSummaryFactory
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.eventformatter.impl.DefaultRoomLatestEventFormatter
import io.element.android.x.ElementXApplication
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.FfiConverterTypeRoomListService
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.gallarel.rustcomponents.sdk.makeDirect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoomListRoomSummaryFactoryTest {
    @Test
    fun `a room's summary is shown by the user's membership, with no preview before any message`() = runBlocking {
        val me = "@me:example.org"
        // Room i gets membership Join, Invite and Knock in that order, under ids !0, !1 and !2.
        val rooms = listOf(MembershipState.Join, MembershipState.Invite, MembershipState.Knock).mapIndexed { i, m -> StandInRoom("!$i:example.org", "Room $i", mapOf(me to m)) }
        val service = FfiConverterTypeRoomListService.lift(SdkStandIn.roomListService(me, rooms))
        val application = RuntimeEnvironment.getApplication() as ElementXApplication
        val factory = RoomListRoomSummaryFactory(application.appGraph.dateFormatterProvider() as DefaultDateFormatter, DefaultRoomLatestEventFormatter())
        // Each summary is built from the service's view of the room; the latest event stays null
        // because no message exists yet.
        val summaries = rooms.map { factory.create(service.room(it.id)) }
        assertEquals(
            listOf(
                RoomListRoomSummary("!0:example.org", "Room 0", null, RoomSummaryDisplayType.ROOM),
                RoomListRoomSummary("!1:example.org", "Room 1", null, RoomSummaryDisplayType.INVITE),
                RoomListRoomSummary("!2:example.org", "Room 2", null, RoomSummaryDisplayType.KNOCKED),
            ),
            summaries,
        )
        // A message shows after its sender (a direct chat's without the sender).
        rooms[0].addMessage("@bob:example.org", "Hi")
        // In a group room, the sender's id is put before the body.
        assertEquals("@bob:example.org: Hi", factory.create(service.room(rooms[0].id)).latestEvent)
        // Once the room is direct, the same message shows without its sender.
        rooms[0].makeDirect()
        assertEquals("Hi", factory.create(service.room(rooms[0].id)).latestEvent)
    }

    @Test
    fun `after a locale change the room list's time and day take the new locale's formats`() = runBlocking {
        val room = StandInRoom("!r:example.org", "Room", mapOf("@me:example.org" to MembershipState.Join))
        val service = FfiConverterTypeRoomListService.lift(SdkStandIn.roomListService("@me:example.org", listOf(room)))
        val application = RuntimeEnvironment.getApplication() as ElementXApplication
        val factory = RoomListRoomSummaryFactory(application.appGraph.dateFormatterProvider() as DefaultDateFormatter, DefaultRoomLatestEventFormatter())
        val timestamp = { day: LocalDate, hour: Int -> day.atTime(hour, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }
        val locale = Locale.getDefault()
        // The finally block restores the original locale even when an assertion fails, so later
        // tests are not formatted in German.
        try {
            Locale.setDefault(Locale.GERMANY)
            // The broadcast is delivered when the main looper idles, before any message is
            // formatted.
            application.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
            shadowOf(Looper.getMainLooper()).idle()
            room.addMessage("@bob:example.org", "Hi", timestamp(LocalDate.now(), 14))
            // The German time format uses 24 hours: 14:05 stays 14:05.
            assertEquals("14:05", factory.create(service.room(room.id)).timestamp)
            room.addMessage("@bob:example.org", "Hi", timestamp(LocalDate.of(2021, 3, 12), 12))
            // A past day shows as day.month.year: 12 March 2021 becomes 12.03.2021.
            assertEquals("12.03.2021", factory.create(service.room(room.id)).timestamp)
        } finally {
            Locale.setDefault(locale)
        }
    }
}
