/*
 * Tests a space as it opens from home in MainActivity, covering its rooms, room creation, manage
 * mode, invites, settings, leaving, and security and privacy. openGarden seeds SdkStandIn with a
 * token and three rooms, Garden being a space whose children are Roses and Tulips. It then writes
 * a SessionData row, and its first wait touches the lazy activity, so MainActivity is built only
 * after the session exists. The helpers walk the node tree through shown, from root to logged-in
 * flow to room flows to the space flow, and read semantics nodes for texts, clicks and test tags.
 * Many steps click by position in clickable(), so each test first waits for the expected count of
 * clickable nodes.
 */
package io.element.android.features.space

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode
import io.element.android.features.securityandprivacy.impl.SecurityAndPrivacyFlowNode
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyNode
import io.element.android.features.space.impl.SpaceFlowNode
import io.element.android.features.space.impl.leave.LeaveSpaceNode
import io.element.android.features.space.impl.root.SpaceNode
import io.element.android.features.space.impl.settings.SpaceSettingsFlowNode
import io.element.android.features.space.impl.settings.SpaceSettingsNode
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.composeRoots
import io.element.android.tests.finishFirstRun
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.shown
import io.element.android.tests.waitUntil
import io.element.android.x.MainActivity
import org.gallarel.rustcomponents.sdk.JoinRule
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.gallarel.rustcomponents.sdk.makeSpace
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** A space as a user opens it from home: MainActivity with a stored session whose stand-in has a space with two rooms. */
@RunWith(RobolectricTestRunner::class)
class SpaceTest {
    private val alice = "@alice:example.org"
    private val roses = StandInRoom("!roses:example.org", "Roses", mapOf(alice to MembershipState.Join))
    private val tulips = StandInRoom("!tulips:example.org", "Tulips", mapOf(alice to MembershipState.Join))
    /**
     * Built on first use. The first use is the texts call inside openGarden's first waitUntil,
     * which comes after the session row is written and the first run is finished.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun SemanticsNode.texts() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    private fun texts() = nodes().flatMap { it.texts() }

    /**
     * Clickable nodes are kept in tree order. The indices the tests use, such as 4 for create
     * room, depend on that order.
     */
    private fun clickable() = nodes().filter { SemanticsActions.OnClick in it.config }

    private fun click(node: SemanticsNode) = node.config[SemanticsActions.OnClick].action!!()

    /**
     * Clicks the first clickable node whose own texts contain `text`, and throws if there is none.
     */
    private fun click(text: String) = click(clickable().first { text in it.texts() })

    /**
     * single throws unless exactly one node carries the tag. Untagged nodes yield an empty tag and
     * never match.
     */
    private fun tagged(tag: String) = nodes().single { it.config.getOrElse(SemanticsProperties.TestTag) { "" } == tag }

    /**
     * Each single and cast throws if the tree differs, so this is only called once home has shown
     * something.
     */
    private fun loggedIn() = shown(shown(shown(activity.mainNode).single() as RootFlowNode).filterIsInstance<LoggedInAppScopeFlowNode>().single()).single() as LoggedInFlowNode

    private fun roomFlows() = shown(loggedIn()).filterIsInstance<RoomFlowNode>()

    /**
     * Returns null instead of throwing while the tree is incomplete, so waitUntil can poll it. It
     * follows the first room flow, then that flow's single child if it is a
     * JoinedRoomLoadedFlowNode, then that child's single child if it is a SpaceFlowNode.
     */
    private fun spaceFlow() = roomFlows().firstOrNull()?.let { shown(it).singleOrNull() as? JoinedRoomLoadedFlowNode }?.let { shown(it).singleOrNull() as? SpaceFlowNode }

    /** Opens home, then the space Garden holding Roses and Tulips, the user's membership in it being [membership]. */
    private fun openGarden(membership: MembershipState): StandInRoom {
        // Garden is the only room whose membership varies: Join for a joined space, Invite for an
        // invitation.
        val garden = StandInRoom("!garden:example.org", "Garden", mapOf(alice to membership)).makeSpace(roses.id, tulips.id)
        SdkStandIn.addAccessToken(alice, "token of alice")
        listOf(garden, roses, tulips).forEach { SdkStandIn.addRoom(alice, it) }
        SessionDatabase(RuntimeEnvironment.getApplication()).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(alice, 1, "example.org", "token of alice", "DEVICE"),
        )
        restartUiDispatcher()
        finishFirstRun()
        waitUntil("home lists the space Garden") { "Garden" in texts() }
        click("Garden")
        // The wait ends only when the space flow's first child is a SpaceNode, home's Garden entry
        // is gone, and both child rooms are listed.
        waitUntil("Garden opens its space screen, listing Roses and Tulips") { spaceFlow()?.let { shown(it).firstOrNull() } is SpaceNode && "Garden" !in texts() && "Roses" in texts() && "Tulips" in texts() }
        return garden
    }

    @Test
    fun `a joined space shows its rooms without invite buttons, a room opens from it, and back goes home`() {
        openGarden(MembershipState.Join)
        // Back, the two rooms, leave and create room, then the space's actions: settings and manage.
        waitUntil("the joined space shows back, its two rooms, leave, create room, settings and manage") { clickable().size == 7 }
        click("Roses")
        // Opening a room from the space adds a second RoomFlowNode, whose child is the loaded
        // room.
        waitUntil("Roses opens in a room flow over the space") { roomFlows().size == 2 && shown(roomFlows().last()).singleOrNull() is JoinedRoomLoadedFlowNode }
        activity.onBackPressedDispatcher.onBackPressed()
        // Back pops Roses' room flow, leaving the space's single one.
        waitUntil("back returns from Roses to the space") { roomFlows().size == 1 && "Tulips" in texts() }
        // The space's own back button is found by its test tag and brings home back with no room
        // flow.
        click(tagged("space_back"))
        waitUntil("the space's back button returns home") { roomFlows().isEmpty() && "Garden" in texts() }
    }

    @Test
    fun `create room opens room creation from the space`() {
        openGarden(MembershipState.Join)
        waitUntil("the joined space shows back, its two rooms, leave, create room, settings and manage") { clickable().size == 7 }
        // Going by the order back, Roses, Tulips, leave, create room, settings, manage, index 4 is
        // create room.
        click(clickable()[4])
        waitUntil("create room opens room creation") { shown(spaceFlow()!!).any { it is ConfigureRoomNode } }
    }

    @Test
    fun `manage mode picks a room and removes it from the space`() {
        val garden = openGarden(MembershipState.Join)
        waitUntil("the joined space shows back, its two rooms, leave, create room, settings and manage") { clickable().size == 7 }
        // The last clickable of the joined space is manage.
        click(clickable().last())
        // Remove rooms stays disabled until a room is picked.
        waitUntil("manage mode shows remove rooms disabled") { SemanticsProperties.Disabled in tagged("space_remove_rooms").config }
        click("Roses")
        waitUntil("picking Roses enables remove rooms") { SemanticsProperties.Disabled !in tagged("space_remove_rooms").config }
        click(tagged("space_remove_rooms"))
        waitUntil("Roses goes from the space's list") { "Roses" !in texts() && "Tulips" in texts() }
        // Removing Roses leaves Garden's m.space.child state for Roses with empty content "{}".
        assertEquals("{}", garden.state["m.space.child" to roses.id])
    }

    @Test
    fun `an invited space shows only the invite's buttons, and accepting joins it`() {
        val garden = openGarden(MembershipState.Invite)
        // Back, the two rooms, accept and decline.
        waitUntil("the invited space shows back, its two rooms, accept and decline") { clickable().size == 5 }
        // For an invite the order is back, Roses, Tulips, accept, decline, so index 3 is accept.
        click(clickable()[3])
        // Once joined, the joined space's seven controls replace the invite's five.
        waitUntil("accepting joins the space and shows the joined space's controls") { garden.members[alice] == MembershipState.Join && clickable().size == 7 }
        // No crash is recorded under "crash_data" in the "crash_data" preferences after accepting.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("crash_data", 0).getString("crash_data", null))
    }

    @Test
    fun `declining an invited space leaves it and goes home without it`() {
        val garden = openGarden(MembershipState.Invite)
        waitUntil("the invited space shows back, its two rooms, accept and decline") { clickable().size == 5 }
        // Index 4 of the invite's controls is decline.
        click(clickable()[4])
        // Roses stays on home, since declining leaves only Garden.
        waitUntil("declining leaves the space and goes home without it") { roomFlows().isEmpty() && "Roses" in texts() && "Garden" !in texts() }
        assertEquals(MembershipState.Leave, garden.members[alice])
    }

    @Test
    fun `settings show the space, and leave asks, then leaves it with a picked room and goes home`() {
        val garden = openGarden(MembershipState.Join)
        // The topic is set before the settings open, so the settings can show "Flowers".
        garden.topic = "Flowers"
        waitUntil("the joined space shows back, its two rooms, leave, create room, settings and manage") { clickable().size == 7 }
        // Index 5 of the joined space's controls is settings.
        click(clickable()[5])
        waitUntil("the space's settings open") { shown(spaceFlow()!!).filterIsInstance<SpaceSettingsFlowNode>().any { shown(it).singleOrNull() is SpaceSettingsNode } }
        waitUntil("the settings show the space's name and topic") { "Garden" in texts() && "Flowers" in texts() }
        // The security and privacy entry, then the leave entry.
        click(clickable().last())
        waitUntil("leave opens, listing Roses and Tulips") { shown(spaceFlow()!!).any { it is LeaveSpaceNode } && "Roses" in texts() && "Tulips" in texts() }
        click("Roses")
        // The two rooms, then leave and cancel.
        click(clickable()[2])
        // Both Garden and the picked Roses are left, while Tulips stays listed on home.
        waitUntil("leaving the space and Roses goes home with only Tulips") { roomFlows().isEmpty() && "Tulips" in texts() && "Garden" !in texts() && "Roses" !in texts() }
        assertEquals(MembershipState.Leave, garden.members[alice])
        assertEquals(MembershipState.Leave, roses.members[alice])
    }

    @Test
    fun `a leave that fails shows why, and the user stays in the space`() {
        val garden = openGarden(MembershipState.Join)
        waitUntil("the joined space shows back, its two rooms, leave, create room, settings and manage") { clickable().size == 7 }
        click(clickable()[5])
        waitUntil("the space's settings open") { shown(spaceFlow()!!).filterIsInstance<SpaceSettingsFlowNode>().any { shown(it).singleOrNull() is SpaceSettingsNode } }
        click(clickable().last())
        waitUntil("leave opens, listing Roses and Tulips") { shown(spaceFlow()!!).any { it is LeaveSpaceNode } && "Roses" in texts() && "Tulips" in texts() }
        click("Roses")
        // Alice is banned from Roses before she leaves: the homeserver refuses to let her leave it, and the screen shows why.
        roses.members[alice] = MembershipState.Ban
        click(clickable()[2])
        // Each call re-reads the latest dialog. orEmpty yields nothing until one shows, so the
        // wait keeps polling.
        val dialog = { ShadowDialog.getLatestDialog()?.window?.decorView?.let { composeRoots(it) }.orEmpty().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) } }
        // The error names Roses by its id.
        waitUntil("the leave's error says alice can't leave Roses") { dialog().any { n -> n.texts().any { "can't become leave in ${roses.id}" in it } } }
        // Garden's membership stays Join, and the leave screen stays shown.
        assertEquals(MembershipState.Join, garden.members[alice])
        assertTrue(shown(spaceFlow()!!).any { it is LeaveSpaceNode })
    }

    @Test
    fun `security and privacy open from settings, where an admin makes the space public and lists it in the directory and a member may not`() {
        val garden = openGarden(MembershipState.Join)
        waitUntil("the joined space shows back, its two rooms, leave, create room, settings and manage") { clickable().size == 7 }
        click(clickable()[5])
        waitUntil("the space's settings open") { shown(spaceFlow()!!).filterIsInstance<SpaceSettingsFlowNode>().any { shown(it).singleOrNull() is SpaceSettingsNode } }
        // The wait inside checks the settings flow's single child flow for a
        // SecurityAndPrivacyNode, with the join rule Public on screen.
        fun openSecurity() {
            // The security and privacy entry, then the leave entry.
            click(clickable().let { it[it.size - 2] })
            waitUntil("security and privacy open, showing the join rule Public") { shown(spaceFlow()!!).filterIsInstance<SpaceSettingsFlowNode>().single().let(::shown).filterIsInstance<SecurityAndPrivacyFlowNode>().any { shown(it).single() is SecurityAndPrivacyNode } && "Public" in texts() }
        }
        openSecurity()
        // A member: the join rules show, disabled; no history visibility for a space.
        waitUntil("a member sees the join rule Public disabled") { SemanticsProperties.Disabled in nodes().first { "Public" in it.texts() }.config }
        assertTrue("SINCE_INVITE" !in texts())
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("back returns from security and privacy to the settings") { "Public" !in texts() && "Garden" in texts() }
        // Level 100 for alice in Garden makes the same screen editable on its second opening.
        garden.userLevels[alice] = 100
        openSecurity()
        click("Public")
        // Picking Public sets Garden's join rule, and only then does the node tagged
        // security_room_directory appear.
        waitUntil("the admin's pick makes the space public and offers the directory switch") { garden.joinRule == JoinRule.Public && nodes().any { it.config.getOrElse(SemanticsProperties.TestTag) { "" } == "security_room_directory" } }
        // The directory switch.
        click(clickable().last())
        // The directory switch sets Garden's visibility to PUBLIC.
        waitUntil("the directory switch lists the space publicly") { garden.visibility == RoomVisibility.PUBLIC }
    }
}
