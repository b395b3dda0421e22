package io.element.android.features.space

import androidx.compose.ui.node.RootForTest
import io.element.android.tests.shown
import io.element.android.tests.composeRoots
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode
import io.element.android.features.space.impl.SpaceFlowNode
import io.element.android.features.space.impl.root.SpaceNode
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.finishFirstRun
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.x.MainActivity
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.gallarel.rustcomponents.sdk.makeSpace
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A space as a user opens it from home: MainActivity with a stored session whose stand-in has a space with two rooms. */
@RunWith(RobolectricTestRunner::class)
class SpaceTest {
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun texts() = nodes().flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    private fun clickable() = nodes().filter { SemanticsActions.OnClick in it.config }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(100) {
            idleUi()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun `a space opens from home on its rooms, and its manage action turns manage mode on`() {
        val alice = "@alice:example.org"
        SdkStandIn.addAccessToken(alice, "token of alice")
        val members = mapOf(alice to MembershipState.Join)
        SdkStandIn.addRoom(alice, StandInRoom("!garden:example.org", "Garden", members).makeSpace("!roses:example.org", "!tulips:example.org"))
        SdkStandIn.addRoom(alice, StandInRoom("!roses:example.org", "Roses", members))
        SdkStandIn.addRoom(alice, StandInRoom("!tulips:example.org", "Tulips", members))
        SessionDatabase(RuntimeEnvironment.getApplication()).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(alice, 1, "example.org", "token of alice", "DEVICE"),
        )
        restartUiDispatcher()
        finishFirstRun()
        waitUntil { "Garden" in texts() }
        clickable().first { "Garden" in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }
            .config[SemanticsActions.OnClick].action!!()

        waitUntil { "Garden" !in texts() && "Roses" in texts() && "Tulips" in texts() }
        val loggedIn = shown(shown(shown(activity.mainNode).single() as RootFlowNode).filterIsInstance<LoggedInAppScopeFlowNode>().single()).single() as LoggedInFlowNode
        val room = shown(shown(loggedIn).filterIsInstance<RoomFlowNode>().single()).single() as JoinedRoomLoadedFlowNode
        shown(shown(room).single() as SpaceFlowNode).single() as SpaceNode
        // The regular content's two buttons, then the space's two actions; the last one manages the rooms.
        waitUntil { clickable().size == 4 }
        clickable().last().config[SemanticsActions.OnClick].action!!()
        waitUntil { clickable().size == 2 }
    }
}
