/*
 * End-to-end Robolectric tests of push notifications in the full app. The alice session is written
 * into SessionDatabase and MainActivity starts. The app registers a pusher with SdkStandIn, the
 * embedded push service subscribes to the pusher's topic on NotificationServer, and pushes sent
 * through the gateway API become system notifications tagged with the room id. setUp points the
 * embedded push gateway and server at this test's NotificationServer through system properties
 * before the app starts, and tearDown closes the server and clears them. Tests call
 * startRegistered, then push, then poll with waitUntil for notifications, push history, room
 * receipts or Compose semantics nodes. The semantics nodes are found by test tag or visible text
 * across all Compose roots.
 */
package io.element.android.libraries.push

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Intent
import android.os.Bundle
import io.element.android.tests.shown
import io.element.android.tests.composeRoots
import android.content.Context
import androidx.core.app.NotificationCompat
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.libraries.push.impl.pushgateway.DefaultPushGatewayApiFactory
import io.element.android.libraries.pushproviders.unifiedpush.embedded.EmbeddedPushService
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnifiedPushGatewayResolver
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.stubs.push.NotificationServer
import io.element.android.tests.finishFirstRun
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.waitUntil
import io.element.android.x.ElementXApplication
import io.element.android.x.R
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import io.element.android.x.MainActivity
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias

/** Pushes from the start, with the notification server stand-in as the push gateway and server. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val server = NotificationServer()
    private val app = RuntimeEnvironment.getApplication()
    private val alice = "@alice:example.org"
    /**
     * Recomputed on each read from the server's base URL. The same URL is set as both the embedded
     * gateway and the embedded push server.
     */
    private val gateway get() = server.baseUrl() + "/_matrix/push/v1/notify"

    @Before
    fun setUp() {
        System.setProperty("embedded.push.gateway", gateway)
        System.setProperty("embedded.push.server", gateway)
        // Removes any pushers already held for alice, so the wait in startRegistered sees only the
        // registration this test makes.
        SdkStandIn.pushers.remove(alice)
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("embedded.push.gateway")
        System.clearProperty("embedded.push.server")
    }

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    private fun loggedIn(): LoggedInFlowNode {
        // Descends the Appyx tree through shown children: the single child of the main node as the
        // root, then the one LoggedInAppScopeFlowNode, then its single child as the logged-in
        // flow. single throws if any level has zero or several matches.
        val root = shown(activity.mainNode).single() as RootFlowNode
        return shown(shown(root).filterIsInstance<LoggedInAppScopeFlowNode>().single()).single() as LoggedInFlowNode
    }

    /**
     * Merged semantics nodes from every Compose root found under the activity's decor view.
     */
    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun tagged(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /**
     * Throws if the tag is missing or has no click action, so callers wait for the tag first.
     */
    private fun click(tag: String) = tagged(tag)!!.config[SemanticsActions.OnClick].action!!()

    /**
     * Matches a node that can be clicked and whose merged texts include the label exactly.
     */
    private fun clickable(text: String) = nodes().firstOrNull { n -> SemanticsActions.OnClick in n.config && text in n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    private fun texts() = nodes().flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    /** Signs alice in with a room holding bob's message, starts the app and the distributor's service; gives the pusher's key. */
    fun startRegistered(room: StandInRoom): String {
        SdkStandIn.addAccessToken(alice, "token of alice")
        SdkStandIn.addRoom(alice, room)
        // The session row, with the same token SdkStandIn was given, is written before the
        // activity is built, so the app starts with alice signed in.
        SessionDatabase(app).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(alice, 1, "example.org", "token of alice", "DEVICE"),
        )
        restartUiDispatcher()
        finishFirstRun()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // Registration happens asynchronously, hence the wait. single then requires exactly one
        // pusher, pointing at the gateway.
        waitUntil("the app registers alice's pusher") { SdkStandIn.pushers[alice] != null }
        val pusher = SdkStandIn.pushers.getValue(alice).single()
        assertEquals(gateway, pusher.url)
        // Android starts the service that the distributor asked for.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == EmbeddedPushService::class.java.name }
        // The test creates the service from that intent and delivers onStartCommand with start id
        // 1.
        Robolectric.buildService(EmbeddedPushService::class.java, started).create().startCommand(0, 1)
        // The topic is the last path segment of the push key without its query, so a key ending in
        // /upabc?up=1 gives upabc.
        val topic = pusher.pushkey.substringAfterLast('/').substringBefore('?')
        waitUntil("the push service subscribes to the pusher's topic") { server.subscribers(topic) == 1 }
        return pusher.pushkey
    }

    /**
     * The gateway must answer with an empty list of rejected keys.
     */
    private fun push(pushKey: String, roomId: String, eventId: String) =
        assertEquals(emptyList<String>(), DefaultPushGatewayApiFactory(null, 1).notify(gateway, "app", pushKey, eventId, roomId))

    private fun history() = PushDatabaseImpl(app).selectPushHistory()

    @Test
    fun `the app registers its endpoint once signed in, a push for a message shows it, a push for an unknown event only goes to the history, opening the room clears it, mark as read goes through the open room`() {
        val room = StandInRoom("!a:example.org", "Alpha", mapOf(alice to MembershipState.Join, "@bob:example.org" to MembershipState.Join))
        room.addMessage("@bob:example.org", "Hello Alice")
        val pushKey = startRegistered(room)

        // A push for the latest event, bob's message, resolves into a notification for the room.
        push(pushKey, room.id, room.events.keys.last())
        val notification = shown(room.id)
        val shown = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)!!
        assertEquals("Alpha", shown.conversationTitle)
        assertEquals(listOf("@bob:example.org" to "Hello Alice"), messages(notification))

        // An event id the room does not hold can't be resolved, so it lands in the history without
        // a notification.
        push(pushKey, room.id, "\$unknown")
        waitUntil("the push for the unknown event goes to the history") { history().any { it.eventId == "\$unknown" } }
        // The test reads the first history entry as the unresolved push.
        val unknown = history().first()
        assertEquals(false, unknown.hasBeenResolved)
        assertEquals(alice, unknown.sessionId)
        // Still one notification for the room, because the unresolved push added none.
        assertEquals(1, notifications.activeNotifications.count { it.tag == room.id })
        assertTrue(history().any { it.eventId == room.events.keys.last() && it.hasBeenResolved })

        // A tap opens the room through MainActivity's intent, and the opened room's notification goes.
        controller.newIntent(shadowOf(notification.contentIntent).savedIntent)
        // savedIntent is the Intent held inside the content PendingIntent, and passing it to
        // newIntent acts as the tap. The newest child of the logged-in flow must then be a Room
        // target.
        waitUntil("the tap opens the room and its notification goes") { loggedIn().children.value.keys.last().navTarget is LoggedInFlowNode.NavTarget.Room && notifications.activeNotifications.none { it.tag == room.id } }
        assertEquals(RoomIdOrAlias.Id(room.id), (loggedIn().children.value.keys.last().navTarget as LoggedInFlowNode.NavTarget.Room).roomIdOrAlias)
        assertEquals(0, notifications.activeNotifications.count { it.tag == room.id })

        // In the background the opened room stays held as active, and a notification's mark as read goes through it.
        controller.pause()
        // The activity is only paused, so the active-rooms holder still returns the opened room
        // for alice.
        assertEquals(room.id, (app as ElementXApplication).appGraph.defaultActiveRoomsHolderProvider().room(alice, room.id)!!.innerRoom.id())
        room.addMessage("@bob:example.org", "Still there?")
        push(pushKey, room.id, room.events.keys.last())
        // The action is picked by its title resource, and send fires it as a tap would.
        shown(room.id).actions.single { it.title == app.getString(R.string.notification_action_mark_as_read) }.actionIntent.send()
        waitUntil("mark as read, through the open room, sends alice's receipt") { room.receipts[alice] != null }
        // The first item of alice's receipt is the event id read, here the new message.
        assertEquals(room.events.keys.last(), room.receipts[alice]!!.first)
    }

    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun shown(roomId: String): Notification {
        waitUntil("a notification for $roomId shows") { notifications.activeNotifications.any { it.tag == roomId } }
        return notifications.activeNotifications.single { it.tag == roomId }.notification
    }

    private fun messages(notification: Notification) =
        NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)!!.messages.map { it.person!!.name to it.text.toString() }

    @Test
    fun `a notification's reply lands in the room and shows, mark as read sends the receipt and clears it, a dismissed one is forgotten`() {
        val bob = "@bob:example.org"
        val room = StandInRoom("!a:example.org", "Alpha", mapOf(alice to MembershipState.Join, bob to MembershipState.Join))
        room.addMessage(bob, "Hello Alice")
        val pushKey = startRegistered(room)
        push(pushKey, room.id, room.events.keys.last())

        // The reply action is the only one carrying remote inputs.
        val reply = shown(room.id).actions.single { it.remoteInputs != null }
        // RemoteInput.addResultsToIntent packs the typed text under key_text_reply, the key the
        // reply is read from.
        val typed = Intent().also { RemoteInput.addResultsToIntent(reply.remoteInputs, it, Bundle().apply { putCharSequence("key_text_reply", "On my way") }) }
        // Sending with an intent fills the typed text into the action's own intent.
        reply.actionIntent.send(app, 0, typed)
        waitUntil("the reply shows in the notification") { messages(shown(room.id)).size == 2 }
        // The reply is added to the notification under the name Me.
        assertEquals(listOf(bob to "Hello Alice", "Me" to "On my way"), messages(shown(room.id)))
        val sent = room.events.entries.last()
        // The newest room event is alice's text message with the reply body.
        assertEquals(alice to "On my way", sent.value.sender to (sent.value.message as MessageType.Text).content.body)

        shown(room.id).actions.single { it.title == app.getString(R.string.notification_action_mark_as_read) }.actionIntent.send()
        waitUntil("mark as read sends alice's receipt for her reply") { room.receipts[alice] != null }
        assertEquals(sent.key, room.receipts[alice]!!.first)
        // Mark as read also removes the room's notification.
        assertEquals(0, notifications.activeNotifications.count { it.tag == room.id })

        room.addMessage(bob, "Still there?")
        push(pushKey, room.id, room.events.keys.last())
        // Dismissing fires deleteIntent, after which the next notification lists only the messages
        // pushed after the dismissal.
        shown(room.id).deleteIntent.send()
        room.addMessage(bob, "Bye")
        push(pushKey, room.id, room.events.keys.last())
        waitUntil("the notification shows \"Bye\" last") { messages(shown(room.id)).last().second == "Bye" }
        // Only Bye shows, since Still there? was dropped with the dismissed notification.
        assertEquals(listOf(bob to "Bye"), messages(shown(room.id)))
    }

    @Test
    fun `the troubleshoot screen's test push comes back through the distributor, its test notification is tapped, the push history lists the push`() {
        startRegistered(StandInRoom("!a:example.org", "Alpha", mapOf(alice to MembershipState.Join)))
        waitUntil("the settings button shows") { tagged("settings") != null }
        // Each step waits for its item, because navigation completes asynchronously.
        click("settings")
        // Settings → notifications → troubleshoot.
        for (label in listOf(R.string.preferences_notifications, R.string.troubleshoot_notifications)) {
            waitUntil("the item \"${app.getString(label)}\" shows") { clickable(app.getString(label)) != null }
            // Items are matched by visible text taken from the same string resources the screens
            // use.
            clickable(app.getString(label))!!.config[SemanticsActions.OnClick].action!!()
        }
        waitUntil("the troubleshoot screen's test push shows") { tagged("test_push") != null }
        click("test_push")
        val arrived = app.getString(R.string.troubleshoot_test_push_success)
        // The success text appears once the test push has gone out through the gateway and come
        // back through the distributor. Afterwards the test push row must end at or above the top
        // of its state row.
        waitUntil("the test push comes back") { arrived in texts() }
        // The state shows under the test push's label.
        assertTrue(arrived in texts() && tagged("test_push")!!.boundsInRoot.bottom <= tagged("test_push_state")!!.boundsInRoot.top)

        // The test notification: its tap reaches TestNotificationReceiver.
        click("test_notification")
        val title = app.getString(R.string.troubleshoot_test_notification)
        waitUntil("the test notification shows") { notifications.activeNotifications.any { it.notification.extras.getString(Notification.EXTRA_TITLE) == title } }
        // The test notification is found by its title extra, and its content intent is sent as a
        // tap.
        notifications.activeNotifications.single { it.notification.extras.getString(Notification.EXTRA_TITLE) == title }.notification.contentIntent.send()
        val tapped = app.getString(R.string.troubleshoot_test_notification_success)
        waitUntil("the test notification's tap is seen") { tapped in texts() }
        assertTrue(tapped in texts())

        click("push_history")
        waitUntil("the push history lists the test push") { texts().any { "Test push" in it } }
        // The history entry's text names both UnifiedPush and the test push.
        assertTrue(texts().any { "UnifiedPush" in it && "Test push" in it })
    }

    @Test
    fun `a new endpoint's pusher takes the gateway that the endpoint's server names, else the default gateway`() {
        startRegistered(StandInRoom("!a:example.org", "Alpha", mapOf(alice to MembershipState.Join)))
        // Reuses the token from the last NEW_ENDPOINT broadcast seen so far, so the new broadcast
        // belongs to the existing registration.
        val token = shadowOf(app).broadcastIntents.last { it.action == "org.unifiedpush.android.connector.NEW_ENDPOINT" }.getStringExtra("token")
        // A second server acts as the new endpoint's host and is closed when use ends.
        NotificationServer().use { other ->
            val endpoint = other.baseUrl() + "/upother?up=1"
            // setPackage confines the broadcast to the app's own receivers.
            app.sendBroadcast(Intent("org.unifiedpush.android.connector.NEW_ENDPOINT").setPackage(app.packageName).putExtra("token", token).putExtra("endpoint", endpoint))
            waitUntil("a pusher for the new endpoint is set") { SdkStandIn.pushers.getValue(alice).any { it.pushkey == endpoint } }
            // The pusher's URL is the gateway path on the endpoint's own server.
            assertEquals(other.baseUrl() + "/_matrix/push/v1/notify", SdkStandIn.pushers.getValue(alice).single { it.pushkey == endpoint }.url)
        }
        // A server that answers 404 there has no gateway; one that can't be reached neither.
        val plain = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Port 0 lets the system choose a free port, read back from address. Every request gets
        // 404 with no body, because -1 means no response body.
        plain.createContext("/") { it.sendResponseHeaders(404, -1); it.close() }
        plain.start()
        // A resolver built on its own, outside the app, so both fallback cases can be checked
        // directly.
        val resolver = DefaultUnifiedPushGatewayResolver(DefaultPushGatewayApiFactory(null, 1), CoroutineDispatchers())
        // When the endpoint's server answers 404, the resolver falls back to the default gateway.
        assertEquals(gateway, resolver.getGateway("http://127.0.0.1:${plain.address.port}/up1?up=1"))
        plain.stop(0)
        // Once the server is stopped, the port can't be reached, and the same fallback holds.
        assertEquals(gateway, resolver.getGateway("http://127.0.0.1:${plain.address.port}/up1?up=1"))
    }
}
