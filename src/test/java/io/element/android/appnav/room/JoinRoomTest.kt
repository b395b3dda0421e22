/*
 * Runs the whole app in MainActivity under Robolectric, with a stored session and rooms registered
 * on SdkStandIn, and opens rooms from the home list through the join-room view. signIn must run
 * first: it registers the token and rooms, writes the session row and finishes the first run, and
 * only then is the lazy activity built. The helpers walk the node tree from the main node down to
 * the room flow, and they read and click the merged semantics nodes of every compose root. The UI
 * settles asynchronously, so each step waits with waitUntil before it acts or asserts.
 */
package io.element.android.appnav.room

import androidx.compose.ui.node.RootForTest
import io.element.android.tests.shown
import io.element.android.tests.waitUntil
import io.element.android.tests.composeRoots
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.navigation.model.combined.CombinedNavModel
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.navmodel.backstack.BackStack
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.features.joinroom.impl.JoinRoomFlowNode
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.finishFirstRun
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.x.MainActivity
import org.gallarel.rustcomponents.sdk.JoinRule
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A room the user was invited to, and one they never joined, opened from home: the join-room view, then the joined room. */
@RunWith(RobolectricTestRunner::class)
class JoinRoomTest {
    private val alice = "@alice:example.org"
    /**
     * Built at first use, which in every test comes after signIn has returned.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * Walks from the main node to the root, then the single LoggedInAppScopeFlowNode, then its
     * single shown child; the casts and single() calls throw while that part of the tree is not
     * shown.
     */
    private fun loggedIn(): LoggedInFlowNode {
        val root = shown(activity.mainNode).single() as RootFlowNode
        return shown(shown(root).filterIsInstance<LoggedInAppScopeFlowNode>().single()).single() as LoggedInFlowNode
    }

    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * A node without a Text property gives an empty list, so it never matches a name.
     */
    private fun texts(n: SemanticsNode) = n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    private fun texts() = nodes().flatMap { texts(it) }

    /**
     * Clicks the first node, in semantics tree order, that has a click action and matches.
     */
    private fun click(match: (SemanticsNode) -> Boolean) =
        nodes().first { SemanticsActions.OnClick in it.config && match(it) }.config[SemanticsActions.OnClick].action!!()

    // The join button: the join-room view's last button, under the top bar's back button.
    private fun joinButton() = nodes().last { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }

    // The logged-in flow's back stack (its children also hold the permanent and lock screen parts).
    @Suppress("UNCHECKED_CAST")
    private fun backStack() = (loggedIn().navModel as CombinedNavModel<LoggedInFlowNode.NavTarget>).navModels
        .filterIsInstance<BackStack<LoggedInFlowNode.NavTarget>>().single().elements.value.map { it.key.navTarget }

    /**
     * Throws until exactly one RoomFlowNode is shown, which is why the waits wrap it in
     * runCatching.
     */
    private fun roomFlow() = shown(loggedIn()).filterIsInstance<RoomFlowNode>().single()

    private fun joinThroughTheView(room: StandInRoom) {
        val name = room.name
        // The name is matched against the text of every node, so the wait ends once any node shows
        // it.
        waitUntil("home lists $name") { name in texts() }
        click { name in texts(it) }
        // The wait also requires a button, so the view has composed its buttons before joinButton
        // picks the last one.
        waitUntil("the room opens in the join-room view with its buttons") { runCatching { shown(roomFlow()).single() is JoinRoomFlowNode }.getOrDefault(false) && nodes().any { it.config.getOrNull(SemanticsProperties.Role) == Role.Button } }
        assertTrue(name in texts())
        joinButton().config[SemanticsActions.OnClick].action!!()
        // The room flow follows the membership that the SDK stand-in reports after the join.
        waitUntil("the joined room leaves the join-room view") { shown(roomFlow()).none { it is JoinRoomFlowNode } }
        // After the join, the room flow holds only the JoinedRoom target.
        assertEquals(listOf(RoomFlowNode.NavTarget.JoinedRoom), roomFlow().children.value.keys.map { it.navTarget })
    }

    private fun signIn(vararg rooms: StandInRoom) {
        SdkStandIn.addAccessToken(alice, "token of alice")
        rooms.forEach { SdkStandIn.addRoom(alice, it) }
        // The row's token equals the one registered on SdkStandIn just above, and isTokenValid is
        // 1.
        SessionDatabase(RuntimeEnvironment.getApplication()).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(alice, 1, "example.org", "token of alice", "DEVICE"),
        )
        restartUiDispatcher()
        // These run after the session data is in place and before the activity is first touched.
        finishFirstRun()
    }

    @Test
    fun `a room that bans the user shows the join-room view with its join button disabled`() {
        signIn(StandInRoom("!b:example.org", "Banned", mapOf(alice to MembershipState.Ban)))
        waitUntil("home lists Banned") { "Banned" in texts() }
        click { "Banned" in texts(it) }
        waitUntil("the banned room opens in the join-room view with its buttons") { runCatching { shown(roomFlow()).single() is JoinRoomFlowNode }.getOrDefault(false) && nodes().any { it.config.getOrNull(SemanticsProperties.Role) == Role.Button } }
        // The ban leaves the join button present but disabled.
        assertTrue(SemanticsProperties.Disabled in joinButton().config)
    }

    @Test
    fun `a room whose join rule says knock is knocked on, not joined, and the top bar's back leaves the join-room view`() {
        // Alice has no membership here; only bob is joined.
        val knock = StandInRoom("!k:example.org", "Knock", mapOf("@bob:example.org" to MembershipState.Join)).apply { joinRule = JoinRule.Knock }
        signIn(knock)
        waitUntil("home lists Knock") { "Knock" in texts() }
        click { "Knock" in texts(it) }
        // Tapped as soon as it can be.
        waitUntil("the join-room view enables its join button") { runCatching { shown(roomFlow()).single() is JoinRoomFlowNode }.getOrDefault(false) && nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "join_room" && SemanticsProperties.Disabled !in it.config } }
        joinButton().config[SemanticsActions.OnClick].action!!()
        // The stand-in has the knock; the view waits for its answer.
        waitUntil("the knock reaches the room and the join button is disabled") { knock.members[alice] == MembershipState.Knock && SemanticsProperties.Disabled in joinButton().config }
        // The membership recorded on the room is Knock, not Join.
        assertEquals(MembershipState.Knock, knock.members[alice])
        // The room flow still shows the join-room view, since a knock does not join.
        assertTrue(shown(roomFlow()).single() is JoinRoomFlowNode)
        // The first button in tree order is the top bar's back.
        click { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
        waitUntil("the top bar's back returns home") { backStack() == listOf(LoggedInFlowNode.NavTarget.Home) }
    }

    @Test
    fun `an invite is accepted and a room not joined is joined from the join-room view, then the room opens as joined`() {
        val bob = "@bob:example.org"
        val invited = StandInRoom("!i:example.org", "Invited", mapOf(alice to MembershipState.Invite, bob to MembershipState.Join))
        val open = StandInRoom("!o:example.org", "Open", mapOf(bob to MembershipState.Join))
        signIn(invited, open)
        joinThroughTheView(invited)
        // System back from the joined room.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("back leaves the joined room for home") { backStack() == listOf(LoggedInFlowNode.NavTarget.Home) }
        joinThroughTheView(open)
        // No crash data was written to the crash_data preferences during the run.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("crash_data", 0).getString("crash_data", null))
    }
}
