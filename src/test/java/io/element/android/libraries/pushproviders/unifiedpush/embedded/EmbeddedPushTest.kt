/*
 * Drives the embedded UnifiedPush distributor through broadcasts under Robolectric and checks what
 * it stores, which services it starts or stops, and what reaches the app's push handler. Each test
 * sends REGISTER, UNREGISTER or boot intents through send, which idles the main looper so the
 * receiver has run before the assertions read. The assertions read the receiver's store,
 * LegacyStore or Robolectric's lists of started and stopped services. The delivery tests point the
 * gateway and server system properties at a local NotificationServer, run EmbeddedPushService,
 * publish to the endpoint by HTTP POST and poll the push history with waitUntil.
 */
package io.element.android.libraries.pushproviders.unifiedpush.embedded

import android.content.Intent
import android.os.Looper
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.libraries.pushproviders.unifiedpush.VectorUnifiedPushMessagingReceiver
import io.element.android.stubs.push.NotificationServer
import io.element.android.tests.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class EmbeddedPushTest {
    private val app = RuntimeEnvironment.getApplication()
    // The app's receiver, which the app graph injects when it receives: its store and its push handler.
    private val receiver get() = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
        .filterIsInstance<VectorUnifiedPushMessagingReceiver>().single()
    /**
     * Resolved through the receiver on every access, and single() fails unless exactly one such
     * receiver is registered.
     */
    private val store get() = receiver.unifiedPushStore

    // What the app's push handler kept: a push that is no Matrix notification is kept as invalid.
    private fun history() = PushDatabaseImpl(app).selectPushHistory()

    /**
     * System properties live for the whole JVM, so without this a NotificationServer address set
     * by a delivery test would carry into later tests, such as the register test whose endpoint
     * must match the push.gateway.example pattern.
     */
    @After
    fun clearSettings() {
        System.clearProperty("embedded.push.gateway")
        System.clearProperty("embedded.push.server")
    }

    private fun send(action: String, token: String?) {
        // Setting the package keeps the intent to this app's own receivers; the token extra is
        // left out when token is null, which the no-token test relies on.
        app.sendBroadcast(Intent(action).setPackage(app.packageName).apply { token?.let { putExtra("token", it) } })
        // Broadcasts are delivered on the main looper, so idling it here makes the receiver run
        // before send returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Robolectric hands out each recorded service start once, oldest first, so a start read here
     * is gone for the next call; null when none is left.
     */
    private fun nextStarted() = shadowOf(app).nextStartedService?.component?.className

    /**
     * Reads stops the same way, each stop handed out once.
     */
    private fun nextStopped() = shadowOf(app).nextStoppedService?.component?.className

    @Test
    fun `register answers NEW_ENDPOINT with a topic kept across registers, and starts the service`() {
        send(REGISTER, "t1")
        val endpoint = store.getEndpoint("t1")!!
        // The endpoint is the gateway URL, then a path of up and 24 lowercase letters or digits,
        // then the query up=1; the endpoint itself is the failure message.
        assertTrue(endpoint, endpoint.matches(Regex("https://push\\.gateway\\.example/up[a-z0-9]{24}\\?up=1")))
        assertEquals(EmbeddedPushService::class.java.name, nextStarted())
        // Clearing the stored endpoint shows the topic is not rebuilt from it: the second register
        // must still give the same endpoint.
        store.storeUpEndpoint("t1", null)
        send(REGISTER, "t1")
        assertEquals(endpoint, store.getEndpoint("t1"))
    }

    @Test
    fun `a message published on the server for the topic reaches the app's receiver, also after a restart`() {
        NotificationServer().use { server ->
            System.setProperty("embedded.push.gateway", server.baseUrl())
            System.setProperty("embedded.push.server", server.baseUrl())
            send(REGISTER, "t1")
            val endpoint = URI(store.getEndpoint("t1")!!)
            // The topic is the endpoint path minus its leading slash, the name under which the
            // server counts subscribers.
            val topic = endpoint.path.removePrefix("/")
            // startCommand(0, 1) passes flags 0 and start id 1.
            var service = Robolectric.buildService(EmbeddedPushService::class.java).create().startCommand(0, 1)
            // Waits until the service holds exactly one subscription on the topic before
            // publishing to it.
            waitUntil("the service subscribes to the endpoint's topic") { server.subscribers(topic) == 1 }
            val bytes = byteArrayOf(0, -1, 42, 10, 34)
            publish(endpoint, bytes)
            waitUntil("the published message reaches the app's push handler") { history().size == 1 }
            // A message published while no service runs comes on the next connection, from the cursor.
            service.destroy()
            publish(endpoint, "later".toByteArray())
            service = Robolectric.buildService(EmbeddedPushService::class.java).create().startCommand(0, 1)
            // A history of two means the message published while stopped was delivered after the
            // restart.
            waitUntil("the message published while no service ran comes after the restart") { history().size == 2 }
            service.destroy()
        }
    }

    @Test
    fun `an app registered while the service streams gets its pushes on the running service`() {
        NotificationServer().use { server ->
            System.setProperty("embedded.push.gateway", server.baseUrl())
            System.setProperty("embedded.push.server", server.baseUrl())
            send(REGISTER, "t1")
            val service = Robolectric.buildService(EmbeddedPushService::class.java).create().startCommand(0, 1)
            waitUntil("the service subscribes to the first topic") { server.subscribers(URI(store.getEndpoint("t1")!!).path.removePrefix("/")) == 1 }
            send(REGISTER, "t2")
            // A second start command, with start id 2, on the same running instance; the service
            // has to take up t2 without being rebuilt.
            service.startCommand(0, 2)
            val endpoint = URI(store.getEndpoint("t2")!!)
            waitUntil("the running service subscribes to the second topic") { server.subscribers(endpoint.path.removePrefix("/")) == 1 }
            publish(endpoint, "hello".toByteArray())
            waitUntil("the message for the second topic reaches the app's push handler") { history().size == 1 }
            service.destroy()
        }
    }

    /**
     * Sends the bytes as the raw POST body to the endpoint and fails unless the server answers
     * 200.
     */
    private fun publish(endpoint: URI, bytes: ByteArray) {
        val post = endpoint.toURL().openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.outputStream.use { it.write(bytes) }
        assertEquals(200, post.responseCode)
    }

    @Test
    fun `unregister answers UNREGISTERED and stops the service once no token is left`() {
        send(REGISTER, "t1")
        send(REGISTER, "t2")
        send(UNREGISTER, "t1")
        // t1's endpoint is gone once unregistered, while t2 still keeps the service running, so
        // nothing is stopped yet.
        assertNull(store.getEndpoint("t1"))
        assertNull(nextStopped())
        send(UNREGISTER, "t2")
        // Unregistering the last token stops the service and leaves LegacyStore with no tokens.
        assertEquals(EmbeddedPushService::class.java.name, nextStopped())
        assertEquals(emptySet<String>(), LegacyStore(app).tokens())
    }

    @Test
    fun `boot restarts the service only when tokens exist`() {
        // With no token stored, boot starts nothing.
        send(Intent.ACTION_BOOT_COMPLETED, null)
        assertNull(nextStarted())
        send(REGISTER, "t1")
        // Takes the start made by the register off the list, so the next assertion sees only the
        // one caused by boot.
        nextStarted()
        send(Intent.ACTION_BOOT_COMPLETED, null)
        assertEquals(EmbeddedPushService::class.java.name, nextStarted())
    }

    @Test
    fun `an intent without a token changes nothing`() {
        send(REGISTER, null)
        send(UNREGISTER, null)
        assertNull(nextStarted())
        assertNull(nextStopped())
        assertEquals(emptySet<String>(), LegacyStore(app).tokens())
        // Only the two intents sent here were broadcast, so the receiver sent nothing back.
        assertEquals(2, shadowOf(app).broadcastIntents.size)
    }

    /**
     * Action names of the UnifiedPush distributor intents that send delivers to the app.
     */
    private companion object {
        const val REGISTER = "org.unifiedpush.android.distributor.REGISTER"
        const val UNREGISTER = "org.unifiedpush.android.distributor.UNREGISTER"
    }
}
