/*
 * Tests home as reached from MainActivity, through SignedInApp, which holds the activity, its
 * controller and the semantics helpers. The private helpers here forward to it so that tests read
 * as plain calls. Rooms are put in SdkStandIn for alice, and each step waits on UI texts, test
 * tags or the logged-in back stack (targets()) before asserting. The tests cover live list
 * updates, opening a room and the settings, recreating the activity, creating a room, joining by
 * address and the room directory.
 */
package io.element.android.features.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode
import io.element.android.features.preferences.impl.PreferencesFlowNode
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.tests.SignedInApp
import io.element.android.tests.shown
import io.element.android.tests.waitUntil
import io.element.android.x.MainActivity
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import org.gallarel.rustcomponents.sdk.JoinRule
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home as a user reaches it from MainActivity with a stored session whose account has rooms in the SDK stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * A new SignedInApp per test instance, so tests share no activity or node tree.
     */
    private val app = SignedInApp()
    /**
     * Read from app on every use rather than stored.
     */
    private val controller get() = app.controller

    private fun loggedIn() = app.loggedIn()

    private fun nodes() = app.nodes()

    private fun texts(n: SemanticsNode) = app.texts(n)

    private fun texts() = app.texts()

    private fun click(match: (SemanticsNode) -> Boolean) = app.click(match)

    private fun targets() = app.targets()

    private fun <T> tagged(tag: String, action: SemanticsPropertyKey<T>) = app.tagged(tag, action)

    private fun clickTag(tag: String) = app.clickTag(tag)

    private fun type(tag: String, text: String) = app.type(tag, text)

    // The room that the logged-in flow shows last, once it shows one.
    private fun openedRoom(): RoomIdOrAlias {
        // Waits until the top of the logged-in back stack is a Room target.
        waitUntil("a room opens in the logged-in flow") { targets().last() is LoggedInFlowNode.NavTarget.Room }
        // Exactly one RoomFlowNode must be shown; its Inputs plugin carries the id or alias the
        // room was opened with, and callers that expect an id cast to Id.
        return shown(loggedIn()).filterIsInstance<RoomFlowNode>().single().plugins.filterIsInstance<RoomFlowNode.Inputs>().single().roomIdOrAlias
    }

    /**
     * Converts a local date-time to epoch milliseconds in the system default zone, so a message
     * set at 14:05 today carries that wall-clock time.
     */
    private fun millis(at: LocalDateTime) = at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    private val alice = "@alice:example.org"
    /**
     * Kept as a field so tests can add messages and state events to this same room object after
     * home shows it.
     */
    private val alpha = StandInRoom("!a:example.org", "Alpha", mapOf(alice to MembershipState.Join))

    // Alice's stored session, her rooms Alpha and one she left, and home shown.
    private fun showHome() {
        SdkStandIn.addRoom(alice, alpha)
        // alice's membership in this room is Leave; the settings test checks it is never listed.
        SdkStandIn.addRoom(alice, StandInRoom("!l:example.org", "Left behind", mapOf(alice to MembershipState.Leave)))
        waitUntil("home lists Alpha") { "Alpha" in texts() }
    }

    @Test
    fun `a room and a message that come while home shows appear at once, a room left goes, and one renamed by another member shows its new name`() {
        showHome()
        val beta = StandInRoom("!b:example.org", "Beta", mapOf(alice to MembershipState.Join))
        // Added after home is shown, so Beta must appear through a live update rather than at
        // startup.
        SdkStandIn.addRoom(alice, beta)
        waitUntil("Beta, added while home shows, appears") { "Beta" in texts() }
        // Each shows when its latest message came (the app's date formatter): a time today, a day before.
        alpha.addMessage("@bob:example.org", "Hello", millis(LocalDate.now().atTime(14, 5)))
        beta.addMessage("@bob:example.org", "Hi", millis(LocalDate.of(2021, 3, 12).atTime(12, 0)))
        waitUntil("the latest messages of Alpha and Beta show") { "@bob:example.org: Hello" in texts() && "@bob:example.org: Hi" in texts() }
        // The formatted time may hold a narrow no-break space (U+202F) before PM; replacing it
        // with a plain space lets 2:05 PM match either form.
        assertTrue(texts().map { it.replace('\u202f', ' ') }.containsAll(listOf("2:05 PM", "Mar 12, 2021")))
        // Filtering keeps the texts' order, so this checks that Alpha comes before Beta.
        assertEquals(listOf("Alpha", "Beta"), texts().filter { it == "Alpha" || it == "Beta" })
        // Re-adding Beta under the same id with Leave changes alice's membership, and the list
        // must drop it.
        SdkStandIn.addRoom(alice, StandInRoom("!b:example.org", "Beta", mapOf(alice to MembershipState.Leave)))
        waitUntil("Beta, left, goes from home") { "Beta" !in texts() }
        assertTrue("Alpha" in texts())
        // Renamed by another member, Alpha shows its new name.
        alpha.addStateEvent("@bob:example.org", "m.room.name", "", "{\"name\":\"Gamma\"}")
        waitUntil("Alpha, renamed by bob, shows as Gamma") { "Gamma" in texts() && "Alpha" !in texts() }
        assertTrue("Gamma" in texts() && "Alpha" !in texts())
    }

    @Test
    fun `home shows the session's rooms and the bottom bar, a room opens its room flow and settings opens the settings`() {
        showHome()
        assertFalse("Left behind" in texts())
        // Its top shows the signed-in user.
        assertTrue(alice in texts())

        // Clicks the node whose texts include Alpha.
        click { "Alpha" in texts(it) }
        waitUntil("Alpha opens its room flow") { targets().last() is LoggedInFlowNode.NavTarget.Room }
        val room = shown(loggedIn()).filterIsInstance<RoomFlowNode>().single()
        // The room flow receives Alpha's id, not an alias.
        assertEquals(RoomIdOrAlias.Id("!a:example.org"), room.plugins.filterIsInstance<RoomFlowNode.Inputs>().single().roomIdOrAlias)

        // Going back must land on Home, and the wait also requires the settings button to be in
        // the semantics again before it is clicked.
        app.activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("back returns home with its settings button") { targets().last() == LoggedInFlowNode.NavTarget.Home && nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "settings" } }
        click { it.config.getOrNull(SemanticsProperties.TestTag) == "settings" }
        // Settings opens with no initial target (null).
        waitUntil("settings opens the settings") { targets().last() == LoggedInFlowNode.NavTarget.Settings(null) }
        shown(loggedIn()).filterIsInstance<PreferencesFlowNode>().single()
    }

    @Test
    fun `an activity recreated in the settings stays on the settings`() {
        showHome()
        waitUntil("home shows its settings button") { nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "settings" } }
        click { it.config.getOrNull(SemanticsProperties.TestTag) == "settings" }
        waitUntil("the settings button opens the settings") { targets().last() == LoggedInFlowNode.NavTarget.Settings(null) }
        // Destroys and rebuilds the activity. While the new tree is being built, shown() may fail;
        // runCatching turns any failure into false so the wait keeps polling.
        controller.recreate()
        waitUntil("the recreated activity shows the settings again") { runCatching { shown(loggedIn()).any { it is PreferencesFlowNode } }.getOrDefault(false) }
        // The restored back stack is Home then Settings, not reset to Home.
        assertEquals(listOf(LoggedInFlowNode.NavTarget.Home, LoggedInFlowNode.NavTarget.Settings(null)), targets())
        shown(loggedIn()).filterIsInstance<PreferencesFlowNode>().single()
    }

    @Test
    fun `create room makes the room through the SDK and opens it`() {
        showHome()
        // Start chat, then create room, then name it and go on, each step reached by its test tag.
        clickTag("start_chat")
        clickTag("create_room")
        type("room_name", "Gamma")
        clickTag("configure_room_next")
        // A created room is opened by its id, so the cast holds, and that id is looked up in
        // SdkStandIn.
        val room = openedRoom() as RoomIdOrAlias.Id
        // The new room has alice as its only member, joined, and the name typed.
        assertEquals(mapOf(alice to MembershipState.Join), SdkStandIn.session(alice).rooms.getValue(room.roomId).members)
        assertEquals("Gamma", SdkStandIn.session(alice).rooms.getValue(room.roomId).name)
        waitUntil("the new room Gamma shows") { "Gamma" in texts() }
    }

    @Test
    fun `join by address refuses an empty or unknown address, and joins and opens the room an alias names`() {
        // Delta belongs to bob alone and carries the canonical alias #delta:example.org, so alice
        // can reach it only through the alias.
        SdkStandIn.addRoom("@bob:example.org", StandInRoom("!d:example.org", "Delta", mapOf("@bob:example.org" to MembershipState.Join)).apply { canonicalAlias = "#delta:example.org" })
        showHome()
        clickTag("start_chat")
        clickTag("join_room_by_address")
        // Submits the still-empty field through its IME action, which must show an error.
        tagged("room_address", SemanticsActions.OnImeAction).action!!()
        waitUntil("an empty address shows an error") { nodes().any { SemanticsProperties.Error in it.config } }
        type("room_address", "#nowhere:example.org")
        tagged("room_address", SemanticsActions.OnImeAction).action!!()
        waitUntil("an unknown address shows that it is not found") { texts().any { "#nowhere:example.org not found" in it } }
        // Typing a known alias is enough to show Delta; no IME action is sent this time.
        type("room_address", "#delta:example.org")
        waitUntil("the alias #delta:example.org finds Delta") { "Delta" in texts() }
        click { "Delta" in texts(it) }
        assertEquals(RoomIdOrAlias.Id("!d:example.org"), openedRoom())
        // Clicking the found room joins alice to it as well as opening it.
        assertEquals(MembershipState.Join, SdkStandIn.session(alice).rooms.getValue("!d:example.org").members[alice])
    }

    @Test
    fun `the room directory's search narrows the list, and a room found shows its name and is joined, or knocked on where its join rule says so`() {
        val bob = "@bob:example.org"
        // Two public rooms that only bob belongs to, so alice finds them through the directory.
        for ((id, name) in listOf("!e:example.org" to "Echo lounge", "!f:example.org" to "Foxtrot club")) {
            SdkStandIn.addRoom(bob, StandInRoom(id, name, mapOf(bob to MembershipState.Join)).apply { visibility = RoomVisibility.PUBLIC })
        }
        // Echo lounge's join rule is Knock, so its join button must knock rather than join.
        SdkStandIn.room("!e:example.org")!!.joinRule = JoinRule.Knock
        showHome()
        clickTag("room_directory")
        waitUntil("the directory lists Echo lounge and Foxtrot club") { "Echo lounge" in texts() && "Foxtrot club" in texts() }
        click { "Echo lounge" in texts(it) }
        // Clicks only after join_room exists and is enabled.
        waitUntil("Echo lounge's preview offers join") { nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "join_room" && SemanticsProperties.Disabled !in it.config } }
        clickTag("join_room")
        // alice's membership in Echo lounge becomes Knock, not Join.
        waitUntil("joining Echo lounge knocks on it") { SdkStandIn.session(alice).rooms["!e:example.org"]?.members?.get(alice) == MembershipState.Knock }
        assertEquals(MembershipState.Knock, SdkStandIn.session(alice).rooms["!e:example.org"]?.members?.get(alice))
        app.activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("back returns to the directory listing Foxtrot club") { "Foxtrot club" in texts() }
        // The search "fox" matches Foxtrot club alone.
        type("room_directory_search", "fox")
        waitUntil("the search fox hides Echo lounge") { "Echo lounge" !in texts() }
        assertTrue("Foxtrot club" in texts())
        click { "Foxtrot club" in texts(it) }
        // A directory room opens by its id before alice has joined it.
        assertEquals(RoomIdOrAlias.Id("!f:example.org"), openedRoom())
        waitUntil("Foxtrot club's preview shows with its join button") { "Foxtrot club" in texts() && nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "join_room" } }
        clickTag("join_room")
        waitUntil("joining Foxtrot club makes alice a member") { SdkStandIn.session(alice).rooms["!f:example.org"]?.members?.get(alice) == MembershipState.Join }
        // After joining, the room flow shows a JoinedRoomLoadedFlowNode.
        waitUntil("Foxtrot club, joined, shows as a joined room") { shown(shown(loggedIn()).filterIsInstance<RoomFlowNode>().single()).any { it is JoinedRoomLoadedFlowNode } }
    }
}
