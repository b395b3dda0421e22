/*
 * Tests the screens reached from inside a room or a space: space settings and manage mode, room
 * details and inviting members, and retrying a failed send. open must run first in each test. It
 * registers the token and rooms in SdkStandIn and stores the session before the lazy activity is
 * first touched, then clicks the room on home and waits for its loaded flow. The tests find things
 * by counting and ordering clickable semantics nodes and by walking the Appyx children from
 * mainNode down to the room flow. They wait on screen state rather than idling a fixed number of
 * times.
 */
package io.element.android.features.roomscreens

import androidx.compose.ui.node.RootForTest
import io.element.android.tests.composeRoots
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import io.element.android.compound.theme.compoundLight
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode
import io.element.android.features.roomdetails.impl.RoomDetailsNode
import io.element.android.features.roomdetails.impl.invite.RoomInviteMembersNode
import io.element.android.features.space.impl.SpaceFlowNode
import io.element.android.features.space.impl.root.SpaceNode
import io.element.android.features.space.impl.settings.SpaceSettingsFlowNode
import io.element.android.features.space.impl.settings.SpaceSettingsNode
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.finishFirstRun
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.waitUntil
import io.element.android.x.MainActivity
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.gallarel.rustcomponents.sdk.makeSpace
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The screens a user reaches from a room or a space: MainActivity with a stored session whose stand-in has the rooms. */
@RunWith(RobolectricTestRunner::class)
class RoomScreensTest {
    private val alice = "@alice:example.org"
    private val members = mapOf(alice to MembershipState.Join)
    /**
     * Because it is lazy, the activity is built on the first nodes() call inside open, after the
     * session and rooms are in place.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * Gives only the direct children that are initialized, skipping entries not yet built. It does
     * not go deeper.
     */
    private fun shown(node: Node): List<Node> = (node as ParentNode<*>).children.value.values.mapNotNull { (it as? ChildEntry.Initialized)?.node }

    /**
     * Merged nodes from every Compose root in the activity window.
     */
    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun SemanticsNode.texts() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    /**
     * The clickable nodes in tree order; the tests pick by position in this list, so a change to a
     * screen's layout changes which node is clicked.
     */
    private fun clickable() = nodes().filter { SemanticsActions.OnClick in it.config }

    /**
     * Calls the click action directly, with no idle afterwards; the callers wait on state instead.
     */
    private fun click(node: SemanticsNode) = node.config[SemanticsActions.OnClick].action!!()

    /** Opens home with [rooms], then the room named [name]; gives the room's loaded flow. */
    private fun open(name: String, vararg rooms: StandInRoom): JoinedRoomLoadedFlowNode {
        SdkStandIn.addAccessToken(alice, "token of alice")
        rooms.forEach { SdkStandIn.addRoom(alice, it) }
        SessionDatabase(RuntimeEnvironment.getApplication()).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(alice, 1, "example.org", "token of alice", "DEVICE"),
        )
        restartUiDispatcher()
        finishFirstRun()
        waitUntil("home lists $name") { nodes().any { name in it.texts() } }
        click(clickable().first { name in it.texts() })
        // Null until the room's flow shows exactly one child and that child is the loaded
        // joined-room flow, so it can be polled.
        val loaded = { shown(loggedIn()).filterIsInstance<RoomFlowNode>().singleOrNull()?.let { shown(it).singleOrNull() } as? JoinedRoomLoadedFlowNode }
        waitUntil("$name opens, loaded") { loaded() != null }
        return loaded()!!
    }

    /**
     * Walks from mainNode to the root flow node, then its logged-in scope, then the single
     * LoggedInFlowNode.
     */
    private fun loggedIn() = shown(shown(shown(activity.mainNode).single() as RootFlowNode).filterIsInstance<LoggedInAppScopeFlowNode>().single()).single() as LoggedInFlowNode

    private fun back() = activity.onBackPressedDispatcher.onBackPressed()

    @Test
    fun `a space's first action opens its settings, and back leaves them and then manage mode`() {
        val room = open(
            "Garden",
            StandInRoom("!garden:example.org", "Garden", members).makeSpace("!roses:example.org"),
            StandInRoom("!roses:example.org", "Roses", members),
        )
        val space = shown(room).single() as SpaceFlowNode
        // The regular content's back, room, leave and create room, then the space's two actions: settings, then manage.
        waitUntil("the space shows its rooms and its two actions") { shown(space).first() is SpaceNode && clickable().size == 6 }
        // Index 4 is the fifth clickable, which in the order above is the space's settings action.
        click(clickable()[4])
        waitUntil("the space settings open") { shown(space).filterIsInstance<SpaceSettingsFlowNode>().any { shown(it).singleOrNull() is SpaceSettingsNode } }
        // The security and privacy entry and the leave entry.
        waitUntil("the space settings show their two entries") { clickable().size == 2 }
        back()
        waitUntil("back leaves the space settings") { shown(space).first() is SpaceNode && clickable().size == 6 }
        // The last clickable is the manage action.
        click(clickable().last())
        // Manage mode: the room to pick and the remove action, then the space's actions.
        waitUntil("manage mode shows the room to pick and the remove action") { clickable().size == 4 }
        back()
        // Back from manage mode restores all six actions and still lists Roses.
        waitUntil("back leaves manage mode") { clickable().size == 6 && "Roses" in nodes().flatMap { it.texts() } }
    }

    @Test
    fun `a room's details show the room, its invite refuses an unknown user and invites one searched and picked, and back leaves them`() {
        val carol = "@carol:example.org"
        // Only carol gets an account, so an invite to any other id, such as dave's, has no user
        // behind it.
        SdkStandIn.addAccount(carol, "password")
        val alpha = StandInRoom("!a:example.org", "Alpha", members + ("@bob:example.org" to MembershipState.Join)).apply {
            topic = "All about alpha"
            addMessage("@bob:example.org", "hello")
        }
        val room = open("Alpha", alpha)
        waitUntil("the room shows bob's message") { nodes().any { "@bob:example.org: hello" in it.texts() } }
        // The clickable node with the room's name is the room's title, which opens its details.
        click(clickable().first { "Alpha" in it.texts() })
        val details = { shown(room).filterIsInstance<RoomDetailsFlowNode>().single() }
        // The details are ready only once the topic and both member ids show.
        waitUntil("the details show the room's topic and members") { listOf("All about alpha", alice, "@bob:example.org").all { id -> nodes().any { id in it.texts() } } }
        assertTrue(shown(details()).single() is RoomDetailsNode && listOf("Alpha", alice, "@bob:example.org").all { id -> nodes().any { id in it.texts() } })
        // The invite entry, last of the details.
        click(clickable().last())
        waitUntil("the invite screen opens with its search field") { shown(details()).lastOrNull() is RoomInviteMembersNode && nodes().any { SemanticsActions.SetText in it.config } }
        // Types the id into the only text field, waits for a matching result, clicks the last
        // clickable that holds the id, then presses the tagged send button.
        val pick = { userId: String ->
            nodes().single { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(userId))
            waitUntil("the search offers $userId") { clickable().any { userId in it.texts() } }
            click(clickable().last { userId in it.texts() })
            idleUi()
            click(nodes().single { it.config.getOrNull(SemanticsProperties.TestTag) == "invite_send" })
        }
        pick("@dave:example.org")
        // dave has no account, so the invite is refused with his id in the message.
        waitUntil("the invite of an unknown user is refused") { nodes().any { "Unknown user @dave:example.org" in it.texts() } }
        // Dave is left out (a click on him among those picked), Carol picked and invited.
        click(clickable().first { "@dave:example.org" in it.texts() })
        pick(carol)
        waitUntil("the invite of carol returns to the details, which list her") { shown(details()).last() is RoomDetailsNode && nodes().any { carol in it.texts() } }
        // The invite reaches the room itself: carol's membership in alpha becomes Invite.
        assertEquals(MembershipState.Invite, alpha.members[carol])
        back()
        waitUntil("back from the details returns to the room") { nodes().any { "@bob:example.org: hello" in it.texts() } }
    }

    @Test
    fun `a failed send shows in the timeline, and a click retries it until it is sent`() {
        val alpha = StandInRoom("!a:example.org", "Alpha", members)
        open("Alpha", alpha)
        // Sends are made to fail only after open, so the room still loads normally.
        alpha.failSends = true
        waitUntil("the composer shows") { nodes().any { SemanticsActions.SetText in it.config } }
        nodes().single { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("hello"))
        idleUi()
        // The send button is found by elimination: it is the one clickable node that is not the
        // text field, not the call, location or formatting actions, not disabled and not the room
        // title.
        click(nodes().single { SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config && it.config.getOrNull(SemanticsProperties.TestTag) !in setOf("room_call", "composer_location", "composer_formatting") && SemanticsProperties.Disabled !in it.config && "Alpha" !in it.texts() })
        // A failed message is the one node with alice's message text that can be clicked; once it
        // is sent it is no longer clickable.
        val failed = { nodes().singleOrNull { "$alice: hello" in it.texts() && SemanticsActions.OnClick in it.config } }
        waitUntil("the failed send shows, clickable") { failed() != null }
        // It shows in the critical colour, until it is sent.
        val color = { n: SemanticsNode -> mutableListOf<TextLayoutResult>().also { n.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single().layoutInput.style.color }
        assertEquals(compoundLight.textCriticalPrimary, color(failed()!!))
        // Retried while the room's sends still fail: it stays failed.
        click(failed()!!)
        repeat(5) { idleUi() }
        // The retry did not add a second event: alice still has exactly one event, and it is
        // marked sendFailed.
        assertTrue(failed() != null && alpha.events.values.single { it.sender == alice }.sendFailed)
        alpha.failSends = false
        click(failed()!!)
        // Sent means the text is still shown but no node with it can be clicked.
        waitUntil("the retried message is sent") { failed() == null && nodes().any { "$alice: hello" in it.texts() } }
        assertNotEquals(compoundLight.textCriticalPrimary, color(nodes().single { "$alice: hello" in it.texts() }))
    }
}
