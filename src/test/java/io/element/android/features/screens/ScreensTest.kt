/*
 * Tests the screens that home and the settings open: start chat, notification settings, the room
 * directory and user status. The init block stores a session, builds MainActivity and waits for
 * home's settings action, so every test starts on home. shown flattens the Appyx tree depth first
 * from mainNode, and showing checks whether a node of a given type is anywhere in it. Each click
 * is followed by five idle passes, and tests reach buttons by tag, text or their position among
 * the clickable nodes.
 */
package io.element.android.features.screens

import android.content.Intent
import io.element.android.tests.composeRoots
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressNode
import io.element.android.features.startchat.impl.root.StartChatNode
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.finishFirstRun
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.waitUntil
import io.element.android.x.MainActivity
import org.gallarel.rustcomponents.sdk.SdkStandIn
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.preferences.impl.notifications.NotificationSettingsNode
import io.element.android.features.preferences.impl.root.PreferencesRootNode
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.x.ElementXApplication
import kotlinx.coroutines.runBlocking
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryNode
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.StandInRoom
import io.element.android.features.preferences.impl.userstatus.UserStatusNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/** The screens that home and the settings open, reached as a user does from MainActivity with a stored session. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned in init once the session exists, since the activity reads it when it is created.
     */
    private val host: MainActivity

    init {
        restartUiDispatcher()
        finishFirstRun()
        SdkStandIn.addAccessToken(ALICE, "token")
        SessionDatabase(app).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(ALICE, 1, "example.org", "token", "DEVICE"),
        )
        host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Home is ready when a node tagged settings shows.
        waitUntil("home opens on the stored session") { nodes().any { tag(it) == "settings" } }
    }

    private fun tag(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.TestTag)

    private fun nodes(): List<SemanticsNode> = composeRoots(host.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun clickable() = nodes().filter { SemanticsActions.OnClick in it.config }

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!()
        repeat(5) { idleUi() }
    }

    private fun clickTag(tag: String) = click(clickable().first { tag(it) == tag })

    // The nodes shown under the main node, depth first.
    private fun shown(node: Node = host.mainNode): List<Node> = listOf(node) +
        ((node as? ParentNode<*>)?.children?.value?.values.orEmpty().mapNotNull { (it as? ChildEntry.Initialized)?.node }.flatMap { shown(it) })

    private inline fun <reified T> showing() = shown().filterIsInstance<T>().isNotEmpty()

    @Test
    fun `start chat shows its three actions to create a room, join by address and invite friends`() {
        clickTag("start_chat")
        waitUntil("start chat opens") { showing<StartChatNode>() }
        val actions = clickable()
        // Exactly three clickables show, and the test relies on their order: create room, join by
        // address, invite friends.
        assertEquals(3, actions.size)
        click(actions[2])
        // The invite action starts a chooser; the shared intent is inside it as EXTRA_INTENT, and
        // its text is the user's matrix.to link.
        val chooser = Shadows.shadowOf(app).nextStartedActivity
        assertEquals("https://matrix.to/#/$ALICE", (chooser.getParcelableExtra(Intent.EXTRA_INTENT) as Intent?)!!.getStringExtra(Intent.EXTRA_TEXT))
        click(actions[0])
        waitUntil("create room opens") { showing<ConfigureRoomNode>() }
        host.onBackPressedDispatcher.onBackPressed()
        waitUntil("back returns to start chat") { showing<StartChatNode>() }
        // actions cannot be reused after going back, because the screen was composed again, so the
        // nodes are read afresh.
        click(clickable()[1])
        waitUntil("join by address opens") { showing<JoinRoomByAddressNode>() && showing<StartChatFlowNode>() }
    }

    @Test
    fun `notification settings from the settings turn the room mention and invite notifications off and go back`() {
        clickTag("settings")
        click(clickable().first { text(it) == "Notifications" })
        waitUntil("the notification settings open") { showing<NotificationSettingsNode>() }
        // Destructuring needs at least three clickables; their order is back, room mentions, then
        // invites.
        val (back, roomMentions, invites) = clickable()
        // The session's client is taken from the app's session cache, to read the notification
        // settings it holds in the SDK.
        val settings = (((app as ElementXApplication).appGraph.matrixSessionCacheProvider() as MatrixSessionCache).getOrNull(ALICE) as RustMatrixClient).notificationSettings
        // Each toggle is done in the SDK before the next, which reads what the SDK has.
        click(roomMentions)
        waitUntil("the room mention notifications turn off") { runBlocking { !settings.isRoomMentionEnabled() } }
        click(invites)
        waitUntil("the invite notifications turn off") { runBlocking { !settings.isInviteForMeEnabled() } }
        // A second click on invites turns them back on.
        click(invites)
        waitUntil("the invite notifications turn on again") { runBlocking { settings.isInviteForMeEnabled() } }
        // Room mentions stay off while invites are switched off and on.
        assertFalse(runBlocking { settings.isRoomMentionEnabled() })
        click(back)
        waitUntil("back from the notification settings returns to the settings") { !showing<NotificationSettingsNode>() && showing<PreferencesRootNode>() }
    }

    @Test
    fun `room directory lists the public rooms, loads the next page at the end of the list, and a room opens`() {
        // Twenty-one public rooms go to bob, so alice's directory has to list them through a
        // server search rather than from her own rooms.
        repeat(21) { SdkStandIn.addRoom("@bob:example.org", StandInRoom("!p$it:example.org", "Public $it", emptyMap()).apply { visibility = RoomVisibility.PUBLIC }) }
        // A private room is added too; it must not appear in the directory.
        SdkStandIn.addRoom("@bob:example.org", StandInRoom("!private:example.org", "Private", emptyMap()))
        clickTag("room_directory")
        waitUntil("the room directory lists the first public room") { showing<RoomDirectoryNode>() && nodes().any { text(it) == "Public 0" } }
        val list = nodes().first { SemanticsActions.ScrollToIndex in it.config }
        // Scrolls to index 20, which is the last of the 21 public rooms and so the end of the
        // list.
        list.config[SemanticsActions.ScrollToIndex].action!!(20)
        waitUntil("the next page shows the last public room") { nodes().any { text(it) == "Public 20" } }
        assertFalse(nodes().any { text(it) == "Private" })
        click(clickable().first { text(it) == "Public 20" })
        // The opened room flow's Inputs plugin must carry the id of Public 20.
        waitUntil("the room directory opens the room") { shown().filterIsInstance<RoomFlowNode>().singleOrNull()?.plugins?.filterIsInstance<RoomFlowNode.Inputs>()?.single()?.roomIdOrAlias == RoomIdOrAlias.Id("!p20:example.org") }
    }

    @Test
    fun `user status from the settings goes back with its top bar button`() {
        clickTag("settings")
        click(clickable().first { text(it) == "Status" })
        waitUntil("the user status opens") { showing<UserStatusNode>() }
        // On the user status screen the top bar's back button is the only clickable node.
        click(clickable().single())
        waitUntil("back from the user status returns to the settings") { !showing<UserStatusNode>() && showing<PreferencesRootNode>() }
    }

    /**
     * Several text parts are joined with ", ", and a node with no text gives an empty string, so
     * the tests compare whole labels.
     */
    private fun text(n: SemanticsNode) = n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString { it.text }

    private companion object {
        const val ALICE = "@alice:example.org"
    }
}
