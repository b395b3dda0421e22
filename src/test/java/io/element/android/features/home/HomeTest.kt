package io.element.android.features.home

import androidx.compose.ui.node.RootForTest
import io.element.android.tests.shown
import io.element.android.tests.waitUntil
import io.element.android.tests.composeRoots
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.features.preferences.impl.PreferencesFlowNode
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.finishFirstRun
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.x.MainActivity
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Home as a user reaches it from MainActivity with a stored session whose account has rooms in the SDK stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    private fun loggedIn(): LoggedInFlowNode {
        val root = shown(activity.mainNode).single() as RootFlowNode
        return shown(shown(root).filterIsInstance<LoggedInAppScopeFlowNode>().single()).single() as LoggedInFlowNode
    }

    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun texts(n: SemanticsNode) = n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    private fun texts() = nodes().flatMap { texts(it) }

    private fun click(match: (SemanticsNode) -> Boolean) =
        nodes().first { SemanticsActions.OnClick in it.config && match(it) }.config[SemanticsActions.OnClick].action!!()

    private fun targets() = loggedIn().children.value.keys.map { it.navTarget }

    @Test
    fun `home shows the session's rooms and the bottom bar, a room opens its room flow and settings opens the settings`() {
        val alice = "@alice:example.org"
        SdkStandIn.addAccessToken(alice, "token of alice")
        SdkStandIn.addRoom(alice, StandInRoom("!a:example.org", "Alpha", mapOf(alice to MembershipState.Join)))
        SdkStandIn.addRoom(alice, StandInRoom("!l:example.org", "Left behind", mapOf(alice to MembershipState.Leave)))
        SessionDatabase(RuntimeEnvironment.getApplication()).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(alice, 1, "example.org", "token of alice", "DEVICE"),
        )
        restartUiDispatcher()
        finishFirstRun()
        waitUntil { "Alpha" in texts() }
        assertFalse("Left behind" in texts())

        click { "Alpha" in texts(it) }
        waitUntil { targets().last() is LoggedInFlowNode.NavTarget.Room }
        val room = shown(loggedIn()).filterIsInstance<RoomFlowNode>().single()
        assertEquals(RoomIdOrAlias.Id("!a:example.org"), room.plugins.filterIsInstance<RoomFlowNode.Inputs>().single().roomIdOrAlias)

        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { targets().last() == LoggedInFlowNode.NavTarget.Home && nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "settings" } }
        click { it.config.getOrNull(SemanticsProperties.TestTag) == "settings" }
        waitUntil { targets().last() == LoggedInFlowNode.NavTarget.Settings(null) }
        shown(loggedIn()).filterIsInstance<PreferencesFlowNode>().single()
    }
}
